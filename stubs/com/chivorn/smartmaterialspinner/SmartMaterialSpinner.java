// Stand-in for the com.chivorn.smartmaterialspinner library (not served here): only the members this app calls.
package com.chivorn.smartmaterialspinner;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;

import androidx.appcompat.widget.AppCompatSpinner;

import java.util.List;

/**
 * A plain spinner: the items are shown through an {@link ArrayAdapter} backed by the given list,
 * and the floating label is kept as the spinner's prompt.
 */
public class SmartMaterialSpinner extends AppCompatSpinner {

    public SmartMaterialSpinner(Context context) {
        super(context);
    }

    public SmartMaterialSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the items of the list, which backs the adapter. */
    public void setItem(List<?> items) {
        setAdapter(createAdapter(items));
    }

    /** Keeps the label as the prompt; read it back with getPrompt(). */
    public void setFloatingLabelText(CharSequence label) {
        setPrompt(label);
    }

    private <E> ArrayAdapter<E> createAdapter(List<E> items) {
        ArrayAdapter<E> adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_item, items);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        return adapter;
    }
}
