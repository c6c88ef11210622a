/*
 * Keeps the find-in-page bar's match counter and its previous/next buttons in step with the
 * WebView's find results.
 */
package app.ui.handlers;

import android.webkit.WebView;

import com.vonlegohufvud.texttvsv.MainActivity;
import com.vonlegohufvud.texttvsv.fragments.FindInPageFragment;

public final class FindResultListener implements WebView.FindListener {
    public final MainActivity activity;

    public FindResultListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFindResultReceived(int currentMatchIndex, int totalMatches, boolean isComplete) {
        FindInPageFragment findInPageFragment = this.activity.findInPageFragment;
        // An empty search field clears the counter even when matches are reported.
        if (findInPageFragment.searchField.getText().length() > 0) {
            if (totalMatches == 0) {
                findInPageFragment.matchCountView.setText("0/0");
            } else {
                // The match index starts at zero but is shown starting at one, so index 2 of 5
                // shows as "3/5".
                findInPageFragment.matchCountView.setText((currentMatchIndex + 1) + "/" + totalMatches);
            }
        } else {
            findInPageFragment.matchCountView.setText("");
        }
        // The buttons depend only on the match count, not on the field text or on isComplete.
        boolean hasMatches = totalMatches != 0;
        findInPageFragment.previousButton.setEnabled(hasMatches);
        findInPageFragment.nextButton.setEnabled(hasMatches);
    }
}
