/*
 * Display operations a view implements to show a user's name, balance and level text (with show
 * and hide), and a portrait from a drawable id or a bitmap.
 */
package com.bf.at.mjb.business.personal.view;

import android.graphics.Bitmap;

import com.bf.at.base.IBaseView;

import de.hdodenhof.circleimageview.CircleImageView;

public interface IMineView extends IBaseView {

    void setName(String name);

    void showLevel();

    void hideLevel();

    void setLevel(String level);

    /**
     * Two overloads set the portrait: this one takes a drawable resource id, the other a decoded
     * bitmap.
     */
    void setPortrait(int drawable);

    void setBalance(String balance);

    void setPortrait(Bitmap bitmap);

    CircleImageView getPortrait();
}
