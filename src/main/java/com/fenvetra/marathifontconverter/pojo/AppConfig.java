/*
 * Holds an int update value and six strings, all set by the constructor and exposed only through
 * getters.
 */
package com.fenvetra.marathifontconverter.pojo;

/**
 * One entry of the server's "allconfig" list, stored and read back by UserStatus.
 */
public class AppConfig {

    /**
     * ConverterTest stores an entry with update 4, after which SplashActivity shows its update
     * prompt instead of moving on.
     */
    private int update;
    private String image;
    private String poststring;
    private String sharestring;
    /**
     * The prompt's text; ConverterTest expects "Version 4 is out" to appear in the prompt's update
     * text view.
     */
    private String updatestring;
    private String adimage;
    private String adurl;

    public AppConfig(int update, String image, String poststring, String sharestring, String updatestring, String adimage, String adurl) {
        this.update = update;
        this.image = image;
        this.poststring = poststring;
        this.sharestring = sharestring;
        this.updatestring = updatestring;
        this.adimage = adimage;
        this.adurl = adurl;
    }

    public int getUpdate() {
        return update;
    }

    public String getImage() {
        return image;
    }

    public String getPoststring() {
        return poststring;
    }

    public String getSharestring() {
        return sharestring;
    }

    public String getUpdatestring() {
        return updatestring;
    }

    public String getAdimage() {
        return adimage;
    }

    public String getAdurl() {
        return adurl;
    }
}
