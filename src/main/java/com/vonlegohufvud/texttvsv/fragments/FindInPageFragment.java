/*
 * Builds the find bar's views and turns their events into StateHolder writes: the arrows run a
 * direction task, close raises hideFindRequest, and typing updates findText once setActive has
 * switched it on. The activity's stateHolder is read once, when the view is created, and every
 * listener keeps that reference.
 */
package com.vonlegohufvud.texttvsv.fragments;

import android.app.Fragment;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import app.state.StateHolder;
import app.ui.handlers.CheckedStateTask;

import com.vonlegohufvud.texttvsv.MainActivity;
import com.vonlegohufvud.texttvsv.R;

/**
 * The find bar: a search field, the match counter, and previous, next and close buttons.
 */
public class FindInPageFragment extends Fragment {
    public View findBarLayout;
    public EditText searchField;
    public TextView matchCountView;
    public View previousButton;
    public View nextButton;
    private boolean active;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment system adds the returned view to the
        // container itself.
        findBarLayout = inflater.inflate(R.layout.find_in_page, container, false);
        searchField = findBarLayout.findViewById(R.id.search);
        matchCountView = findBarLayout.findViewById(R.id.match_count);
        previousButton = findBarLayout.findViewById(R.id.previous);
        nextButton = findBarLayout.findViewById(R.id.next);
        StateHolder state = ((MainActivity) getActivity()).stateHolder;
        // No stored value is null, so each press is written.
        previousButton.setOnClickListener(v -> new CheckedStateTask(state, false, null, 2).run());
        nextButton.setOnClickListener(v -> new CheckedStateTask(state, true, null, 2).run());
        // Goes to c on every press, not through setChanged, so pressing close again still passes
        // true.
        findBarLayout.findViewById(R.id.close).setOnClickListener(v -> state.hideFindRequest.c(true));
        searchField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence text, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable text) {
                // active starts false, so text typed or restored before setActive(true) never
                // reaches findText.
                if (active) {
                    state.findText.c(text.toString());
                }
            }
        });
        return findBarLayout;
    }

    /** While active, the field's text is the search. */
    public void setActive(Boolean active) {
        // Unboxes the argument, so null throws NullPointerException.
        this.active = active;
    }
}
