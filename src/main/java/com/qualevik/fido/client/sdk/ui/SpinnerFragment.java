/*
 * Inflates the spinner_fragment layout as this fragment's view and holds no state or logic of its
 * own.
 */
package com.qualevik.fido.client.sdk.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.cyb.com.R;

/**
 * The {@code SpinnerFragment} class is responsible for displaying a loader
 */
public class SpinnerFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Passing false leaves attaching the view to the container to the fragment framework.
        return inflater.inflate(R.layout.spinner_fragment, container, false);
    }
}
