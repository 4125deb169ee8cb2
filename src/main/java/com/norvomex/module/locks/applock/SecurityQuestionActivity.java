/*
 * Builds its form in code: a vertical LinearLayout with question and answer fields and a Save
 * button. The question field starts with the stored question; the answer field always starts
 * blank. Save writes both fields to LockPreferences and finishes.
 */
package com.norvomex.module.locks.applock;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.norvomex.module.locks.container.LockPreferences;

/**
 * Takes a security question and its answer and stores them.
 */
public class SecurityQuestionActivity extends AppCompatActivity {

    EditText questionEdit;
    EditText answerEdit;
    Button saveButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        questionEdit = new EditText(this);
        questionEdit.setHint("Security question");
        // When nothing is stored yet, the field starts with no text.
        questionEdit.setText(LockPreferences.get(this, "SECURITY_QUESTION", ""));
        answerEdit = new EditText(this);
        answerEdit.setHint("Answer");
        saveButton = new Button(this);
        saveButton.setText("Save");
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both keys are written on every save, so saving with a blank answer field
                // replaces the stored answer. apply() writes to disk asynchronously, so finish()
                // does not wait for the write.
                LockPreferences.put(SecurityQuestionActivity.this, "SECURITY_QUESTION", questionEdit.getText().toString());
                LockPreferences.put(SecurityQuestionActivity.this, "SECURITY_ANSWER", answerEdit.getText().toString());
                finish();
            }
        });
        layout.addView(questionEdit);
        layout.addView(answerEdit);
        layout.addView(saveButton);
        setContentView(layout);
    }
}
