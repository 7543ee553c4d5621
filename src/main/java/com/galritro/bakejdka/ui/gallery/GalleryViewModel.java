package com.galritro.bakejdka.ui.gallery;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.o;

public class GalleryViewModel extends ViewModel {

    private o<String> text;

    /**
     * text is assigned only in this constructor.
     */
    public GalleryViewModel() {
        text = new o<>();
        text.k("This is gallery fragment");
    }

}
