// Stand-in for DkFloatingView (com.dk.floatingview), not served by any registry: a view floating over the activities.
package com.dk.floatingview;

public interface IFloatingView {

    void show();

    void hide();
}
