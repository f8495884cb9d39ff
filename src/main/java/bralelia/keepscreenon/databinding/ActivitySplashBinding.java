/*
 * Maps the activity_splash layout onto typed fields. bind looks up the enterBt button, the loading
 * progress bar, the loadingLayout container and the splashImage view, and stores them with the
 * RelativeLayout root. inflate only reads the layout and hands its root to bind. The lookups run
 * in that order, and the first one that fails ends bind with a NullPointerException that names its
 * ID.
 */
package bralelia.keepscreenon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import bralelia.keepscreenon.R;

public final class ActivitySplashBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button enterBt;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final LinearLayout loadingLayout;

  @NonNull
  public final ImageView splashImage;

  private ActivitySplashBinding(@NonNull RelativeLayout rootView, @NonNull Button enterBt,
      @NonNull ProgressBar loading, @NonNull LinearLayout loadingLayout,
      @NonNull ImageView splashImage) {
    this.rootView = rootView;
    this.enterBt = enterBt;
    this.loading = loading;
    this.loadingLayout = loadingLayout;
    this.splashImage = splashImage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false lets parent set the root's layout params without attaching it. The addView below
    // attaches only when asked, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashBinding bind(@NonNull View rootView) {
    int id;
    // Every break lands after this block with id still holding the ID that was searched for last,
    // which is the one that was missing.
    missingId: {
      id = R.id.enterBt;
      Button enterBt = ViewBindings.findChildViewById(rootView, id);
      if (enterBt == null) {
        break missingId;
      }

      id = R.id.loading;
      ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.loadingLayout;
      LinearLayout loadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingLayout == null) {
        break missingId;
      }

      id = R.id.splashImage;
      ImageView splashImage = ViewBindings.findChildViewById(rootView, id);
      if (splashImage == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a RelativeLayout; any other type throws a
      // ClassCastException.
      return new ActivitySplashBinding((RelativeLayout) rootView, enterBt, loading, loadingLayout,
          splashImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
