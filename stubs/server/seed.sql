-- Stand-in for the app's server: schema and seed data, loaded by fontconverter/db.php into a new database.
BEGIN;
CREATE TABLE categories (id INTEGER PRIMARY KEY, name TEXT, sort INTEGER, image TEXT, shareurl TEXT);
CREATE TABLE languages (id INTEGER PRIMARY KEY, name TEXT);
CREATE TABLE config ("update" INTEGER, image TEXT, poststring TEXT, sharestring TEXT, updatestring TEXT, adimage TEXT, adurl TEXT);
CREATE TABLE users (uid TEXT PRIMARY KEY, name TEXT, image TEXT, ustatus TEXT, mobile TEXT, fcmid TEXT DEFAULT '');
CREATE TABLE statuses (id INTEGER PRIMARY KEY AUTOINCREMENT, cat INTEGER, type INTEGER, status TEXT, likecount INTEGER DEFAULT 0, sharecount INTEGER DEFAULT 0,
  uid TEXT DEFAULT '', language INTEGER, time INTEGER, color INTEGER DEFAULT 0, pattern INTEGER DEFAULT 0);
CREATE TABLE reports (id INTEGER PRIMARY KEY AUTOINCREMENT, status INTEGER, time INTEGER);
CREATE TABLE support (id INTEGER PRIMARY KEY AUTOINCREMENT, email TEXT, name TEXT, message TEXT, time INTEGER);

INSERT INTO categories VALUES
  (1, 'सुविचार', 1, 'images/cat1.png', 'https://share.example/fontconverter/cat/1'),
  (2, 'प्रेम', 2, 'images/cat2.png', 'https://share.example/fontconverter/cat/2'),
  (3, 'मैत्री', 3, 'images/cat3.png', 'https://share.example/fontconverter/cat/3'),
  (4, 'वाढदिवस', 4, 'images/cat4.png', 'https://share.example/fontconverter/cat/4'),
  (5, 'Motivation', 5, 'images/cat5.png', 'https://share.example/fontconverter/cat/5'),
  (6, 'विनोद', 6, 'images/cat6.png', 'https://share.example/fontconverter/cat/6');

INSERT INTO languages VALUES (1, 'Marathi'), (2, 'English'), (3, 'Hindi');

INSERT INTO config VALUES (1, 'images/splash.png', 'Share your Mind', 'Sent with the Marathi font converter', 'A new version is ready. Please update.',
  'images/ad.png', 'https://ads.example/fontconverter');

INSERT INTO users (uid, name, image, ustatus, mobile) VALUES
  ('user1', 'Amit Patil', 'images/user1.png', 'शब्दांवर प्रेम करणारा', '9800000001'),
  ('user2', 'Sneha Joshi', 'images/user2.png', 'Happy soul', '9800000002'),
  ('user3', 'Rahul Deshmukh', 'images/user3.png', 'Keep smiling', '9800000003');

INSERT INTO statuses (id, cat, type, status, likecount, sharecount, uid, language, time, color, pattern) VALUES
  (1, 1, 1, 'प्रयत्न करणाऱ्यांची कधीच हार होत नाही.', 12, 3, '', 1, 1717203600000, 0, 0),
  (2, 1, 1, 'Every day is a new beginning.', 30, 5, '', 2, 1717207200000, 3, 1),
  (3, 1, 1, 'मेहनत का फल मीठा होता है।', 8, 1, '', 3, 1717210800000, 5, 2),
  (4, 1, 2, 'images/post1.png', 20, 9, '', 1, 1717214400000, 0, 0),
  (5, 2, 1, 'तुझ्याशिवाय आयुष्य अपूर्ण आहे.', 25, 4, '', 1, 1717218000000, 7, 0),
  (6, 2, 1, 'Love is not what you say, it is what you do.', 17, 2, '', 2, 1717221600000, 9, 1),
  (7, 2, 2, 'images/post2.png', 40, 12, '', 2, 1717225200000, 0, 0),
  (8, 2, 1, 'प्यार एक खूबसूरत एहसास है।', 5, 0, '', 3, 1717228800000, 11, 2),
  (9, 3, 1, 'खरा मित्र संकटात ओळखला जातो.', 14, 6, '', 1, 1717232400000, 2, 0),
  (10, 3, 1, 'A friend is someone who knows you and still loves you.', 9, 2, '', 2, 1717236000000, 4, 1),
  (11, 3, 2, 'images/post3.png', 11, 7, '', 1, 1717239600000, 0, 0),
  (12, 4, 1, 'वाढदिवसाच्या हार्दिक शुभेच्छा!', 33, 15, '', 1, 1717243200000, 6, 2),
  (13, 4, 2, 'images/post4.png', 22, 18, '', 2, 1717246800000, 0, 0),
  (14, 4, 1, 'जन्मदिन की हार्दिक शुभकामनाएं!', 7, 3, '', 3, 1717250400000, 8, 0),
  (15, 5, 1, 'Dream big, work hard, stay humble.', 28, 8, '', 2, 1717254000000, 10, 1),
  (16, 5, 2, 'images/post5.png', 15, 10, '', 1, 1717257600000, 0, 0),
  (17, 5, 1, 'स्वप्न पाहा आणि ती पूर्ण करा.', 19, 4, '', 1, 1717261200000, 12, 2),
  (18, 6, 1, 'गुरुजी: उशीर का झाला? बंड्या: घड्याळ पुढे गेलं, मी मागे राहिलो!', 45, 20, '', 1, 1717264800000, 13, 0),
  (19, 6, 2, 'images/post6.png', 6, 2, '', 2, 1717268400000, 0, 0),
  (20, 6, 1, 'I told my wife she drew her eyebrows too high. She looked surprised.', 21, 9, '', 2, 1717272000000, 14, 1),
  (21, 1, 2, 'images/post1.png', 10, 4, '', 3, 1717275600000, 0, 0),
  (22, 1, 1, 'आजचा दिवस छान आहे!', 3, 0, 'user1', 1, 1717279200000, 1, 0),
  (23, 2, 2, 'images/post2.png', 4, 1, 'user2', 1, 1717282800000, 0, 0),
  (24, 5, 1, 'Keep going, you are closer than you think.', 2, 0, 'user3', 2, 1717286400000, 3, 2),
  (25, 3, 1, 'मित्रांसोबत घालवलेले क्षण अमूल्य.', 1, 0, 'user1', 1, 1717290000000, 5, 1),
  (26, 1, 1, 'वेळ आणि शब्द परत येत नाहीत.', 16, 2, '', 1, 1717293600000, 7, 0);
COMMIT;
