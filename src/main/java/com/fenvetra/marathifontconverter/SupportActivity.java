package com.fenvetra.marathifontconverter;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.fenvetra.marathifontconverter.api.MovieService;
import com.fenvetra.marathifontconverter.api.RetrofitManager;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Sends the user's email, name and message to the server's support report.
 */
public class SupportActivity extends AppCompatActivity {

    EditText email, name, message;
    Button send;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_support);
        email = findViewById(R.id.support_email);
        name = findViewById(R.id.support_name);
        message = findViewById(R.id.support_message);
        send = findViewById(R.id.support_send);

        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String s_email = email.getText().toString();
                String s_name = name.getText().toString();
                String s_message = message.getText().toString();
                if (s_email.length() == 0) {
                    email.setError(getString(R.string.empty));
                } else if (s_name.length() == 0) {
                    name.setError(getString(R.string.empty));
                } else if (s_message.length() == 0) {
                    message.setError(getString(R.string.empty));
                } else {
                    new RetrofitManager(SupportActivity.this).getRetrofit().create(MovieService.class).addSupport(s_email, s_name, s_message).enqueue(new Callback<ResponseBody>() {
                        @Override
                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                            Toast.makeText(SupportActivity.this, "Sent", Toast.LENGTH_SHORT).show();
                            finish();
                        }

                        @Override
                        public void onFailure(Call<ResponseBody> call, Throwable t) {
                            Toast.makeText(SupportActivity.this, "" + t.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        });
    }
}
