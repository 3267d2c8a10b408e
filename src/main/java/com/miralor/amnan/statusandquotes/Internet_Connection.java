/*
 * Shows a retry screen whose button starts MainActivity again.
 */
package com.miralor.amnan.statusandquotes;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

public class Internet_Connection extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_internet__connection);
        Button again = findViewById(R.id.again);

        again.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing here checks the connection; the press simply starts MainActivity, and
                // this activity does not finish itself.
                Intent intent = new Intent(Internet_Connection.this,MainActivity.class);
                startActivity(intent);
            }
        });
    }
}
