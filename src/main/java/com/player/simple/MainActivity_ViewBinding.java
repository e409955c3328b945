/*
 * Connects MainActivity's layout to its fields and click handler. The constructor looks up the
 * input field and the ad container and wires all four buttons to onViewClicked, and unbind undoes
 * this. The button views are kept so that their listeners can be removed later.
 */
package com.player.simple;

import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  private View btnPasteView;

  private View btnPlayView;

  private View rateView;

  private View otherView;

  /**
   * Uses the window's decor view as the root, so the content view must already be set;
   * MainActivity binds right after setContentView.
   */
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type, so a
    // mismatched layout fails here at bind time.
    target.inputUri = Utils.findRequiredViewAsType(source, R.id.input_uri, "field 'inputUri'", TextInputEditText.class);
    target.ads_container = Utils.findRequiredViewAsType(source, R.id.ads_container, "field 'ads_container'", LinearLayoutCompat.class);
    view = Utils.findRequiredView(source, R.id.btn_paste, "method 'onViewClicked'");
    btnPasteView = view;
    // A DebouncingOnClickListener is used so that a rapid double tap does not run onViewClicked
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_play, "method 'onViewClicked'");
    btnPlayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rate, "method 'onViewClicked'");
    rateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.other, "method 'onViewClicked'");
    otherView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind fails at once instead of clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.inputUri = null;
    target.ads_container = null;

    // The listeners are removed before the references are dropped, so the views no longer hold the
    // activity.
    btnPasteView.setOnClickListener(null);
    btnPasteView = null;
    btnPlayView.setOnClickListener(null);
    btnPlayView = null;
    rateView.setOnClickListener(null);
    rateView = null;
    otherView.setOnClickListener(null);
    otherView = null;
  }
}
