/*
 * Creates a MutableLiveData that holds a fixed placeholder string when the ViewModel is
 * constructed; nothing else in this class reads or changes it.
 */
package com.galritro.bakejdka.ui.gallery;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

public class GalleryViewModel extends ViewModel {

    private MutableLiveData<String> text;

    public GalleryViewModel() {
        text = new MutableLiveData<>();
        text.setValue("This is gallery fragment");
    }

}
