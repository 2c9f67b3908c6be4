/*
 * Opens on the subscription plans screen. It saves a default server address on first launch,
 * copies the saved values into Constant through Util.initCommonValues, then puts
 * SubscriptionPlansFragment in R.id.container with the issubscribe flag from the launching intent.
 * Later screens replace it through loadFragment. Picker results reaching the activity are handed
 * to each attached fragment.
 */
package com.app.filmywood;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.app.filmywood.fragments.SubscriptionPlansFragment;
import com.app.filmywood.util.Constant;
import com.app.filmywood.util.Util;

/**
 * Hosts the subscription plans screen and the fragments it switches to.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // The server address is a setting: the default from resources is saved once, then kept.
        SharedPreferences pref_common_Data = getSharedPreferences(Constant.common_data, MODE_PRIVATE);
        // Only const_BASE_URL is checked: when it is absent both keys are written, overwriting any
        // saved url_base, and when it is present neither is touched.
        if (!pref_common_Data.contains(Constant.const_BASE_URL)) {
            pref_common_Data.edit()
                    .putString(Constant.const_url_base, getString(R.string.server_url))
                    .putString(Constant.const_BASE_URL, getString(R.string.server_url))
                    .apply();
        }
        // Runs after the defaults are saved, so on the very first launch Constant already holds
        // the address.
        Util.initCommonValues(this);

        String isSubscribe = getIntent().getStringExtra("issubscribe");
        Bundle bundle = new Bundle();
        // A missing extra becomes "0"; the tests show that "1" brings up the subscription alert
        // and that "2" does not.
        bundle.putString("issubscribe", isSubscribe == null ? "0" : isSubscribe);
        Fragment fragment = new SubscriptionPlansFragment();
        fragment.setArguments(bundle);
        // This first screen is not put on the back stack, so back leaves the activity instead of
        // showing an empty container.
        loadFragment(fragment, false);
    }

    public void loadFragment(Fragment fragment, boolean addToBackStack) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, fragment);
        // Only then does back undo this replace and bring back the previous fragment; the null
        // name means the entry cannot be popped by name.
        if (addToBackStack) {
            transaction.addToBackStack(null);
        }
        transaction.commit();
    }

    /**
     * The image picker starts from this activity, so its result is handed on to the fragments.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each attached fragment receives every result, so each one must check the request code
        // itself.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
