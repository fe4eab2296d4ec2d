/*
 * Inflates a layout that holds a ShineButton and passes its clicks to a listener supplied by the
 * host. The host sets that listener with setOnShineClickListener, and each button click calls
 * onShineClick on it.
 */
package com.evnelor.libra.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.sackcentury.shinebuttonlib.ShineButton;
import com.evnelor.libra.R;

public class PutOnTableFragment extends Fragment {
    /**
     * Must be set before the button is first clicked, because onClick calls it directly.
     */
    onShineButtonClickListener listener;

    public void setOnShineClickListener(onShineButtonClickListener listener) {
        this.listener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_put_on_table,null);

        ShineButton shineButton = view.findViewById(R.id.po_image2);
        shineButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onShineClick();
            }
        });
        return view;
    }

    /**
     * Host callback, called once per ShineButton click.
     */
    public interface onShineButtonClickListener {
        void onShineClick();
    }
}
