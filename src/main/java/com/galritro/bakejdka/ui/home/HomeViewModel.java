package com.galritro.bakejdka.ui.home;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.o;

public class HomeViewModel extends ViewModel {

    private o<String> text;

    /**
     * text is assigned only here, and nothing in this class exposes it.
     */
    public HomeViewModel() {
        text = new o<>();
        text.k("This is home fragment");
    }


}
