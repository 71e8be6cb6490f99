/*
 * Runs a single-field text editor: a caller builds the intent with createIntent, and this activity
 * shows the given title and value in a TextInputFragment. The save menu item sends the edited text
 * back as extra "data" with RESULT_OK. onCreate reads the extras and binds them to the fragment.
 * save runs validate first and finishes only when the check passes.
 */
package com.quamenia.wifipartner.usu.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.quamenia.wifipartner.R;

import app.base.BaseActivity;
import app.profile.TextInputFragment;

public class EditTextActivity extends BaseActivity<TextInputFragment> {

    public String title;
    public String value;
    public int maxLength;

    public static Intent createIntent(Context context, String title, String value, int maxLength) {
        Intent intent = new Intent(context, EditTextActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("value", value);
        intent.putExtra("max_length", maxLength);
        return intent;
    }

    public final void readExtras() {
        Intent intent = getIntent();
        title = intent.getStringExtra("title");
        value = intent.getStringExtra("value");
        // maxLength falls back to 10 when the caller gave no max_length extra.
        maxLength = intent.getIntExtra("max_length", 10);
    }

    public final void setup() {
        readExtras();
        bindViews();
    }

    public final void bindViews() {
        delegate.setToolbarTitle(title);
        delegate.setInputText(value);
        delegate.moveCursorToEnd();
        delegate.setMaxLength(maxLength);
    }

    /**
     * On a failed check the activity stays open with a message; on success it returns the text and
     * finishes.
     */
    public final void save() {
        String newValue = delegate.getInputText();
        if(!validate(newValue)){
            return;
        }

        this.value.length();

        this.value = delegate.getInputText();

        //回传数据
        Intent intent = new Intent();
        intent.putExtra("data", this.value);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Empty input is rejected only when the title equals the nickname string; unchanged input is
     * rejected for any title. Example: value "Tom" with input "" gives the empty message, and
     * input "Tom" gives the not-changed message.
     */
    public final boolean validate(String newValue) {

        if(title.equals(getString(R.string.nickame)) && newValue.length() == 0){
            delegate.showMessage(getString(R.string.nickname_empty));
            return false;
        }else if (this.value.equals(newValue)){
            delegate.showMessage(getString(R.string.nickname_not_change));
            return false;
        }


        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setup();
    }

    @Override
    public Class<TextInputFragment> getDelegateClass() {
        return TextInputFragment.class;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_edit_text, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.mSave:
                save();
                return true;
            // Any other menu item is reported as handled, with no action taken.
            default:
                return true;
        }
    }

}
