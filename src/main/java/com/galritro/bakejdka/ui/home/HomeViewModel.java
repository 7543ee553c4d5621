/*
 * Keeps a placeholder string in a private MutableLiveData that is set once in the constructor; the
 * class holds no other state.
 */
package com.galritro.bakejdka.ui.home;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

public class HomeViewModel extends ViewModel {

    private MutableLiveData<String> text;

    public HomeViewModel() {
        text = new MutableLiveData<>();
        text.setValue("This is home fragment");
    }


}
