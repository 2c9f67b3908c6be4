/*
 * Only the background is tinted red or green here; Snacky's own error() and success() also show an
 * icon.
 */
package de.mateware.snacky;

import android.app.Activity;
import android.graphics.Color;

import com.google.android.material.snackbar.Snackbar;

/**
 * Stand-in for the Snacky library: Material Snackbars on the activity's content view, red for
 * an error and green for a success.
 */
public class Snacky {

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private Activity activity;
        private CharSequence text;

        public Builder setActivity(Activity activity) {
            this.activity = activity;
            return this;
        }

        public Builder setText(CharSequence text) {
            this.text = text;
            return this;
        }

        public Snackbar error() {
            return make(Color.rgb(198, 40, 40));
        }

        public Snackbar success() {
            return make(Color.rgb(46, 125, 50));
        }

        private Snackbar make(int colour) {
            Snackbar snackbar = Snackbar.make(activity.findViewById(android.R.id.content), text, Snackbar.LENGTH_LONG);
            snackbar.getView().setBackgroundColor(colour);
            return snackbar;
        }
    }
}
