/*
 * Holds the parts of a native ad laid out in ad_elements: the ad choices container, title, body,
 * icon, call-to-action button, rating bar, a com.google.android.gms.ads.nativead MediaView and two
 * com.facebook.ads MediaView views. bind looks up all nine children by ID in turn and stores them
 * in final fields. inflate only reads the layout and calls bind. The first child not found stops
 * bind with a NullPointerException naming its ID, so every field of a returned binding is
 * non-null.
 */
package bralelia.keepscreenon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.ads.nativead.MediaView;

import bralelia.keepscreenon.R;

public final class AdElementsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout adChoicesContainer;

  @NonNull
  public final TextView nativeAdBody;

  @NonNull
  public final Button nativeAdCallToAction;

  @NonNull
  public final ImageView nativeAdIcon;

  @NonNull
  public final TextView nativeAdTitle;

  @NonNull
  public final MediaView nativeAdmobMediaView;

  /**
   * The fully qualified type is needed because the imported MediaView name already refers to the
   * com.google.android.gms.ads.nativead class.
   */
  @NonNull
  public final com.facebook.ads.MediaView nativeFbAdIconView;

  @NonNull
  public final com.facebook.ads.MediaView nativeFbMediaView;

  @NonNull
  public final RatingBar nativeRatingBar;

  private AdElementsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout adChoicesContainer, @NonNull TextView nativeAdBody,
      @NonNull Button nativeAdCallToAction, @NonNull ImageView nativeAdIcon,
      @NonNull TextView nativeAdTitle, @NonNull MediaView nativeAdmobMediaView,
      @NonNull com.facebook.ads.MediaView nativeFbAdIconView,
      @NonNull com.facebook.ads.MediaView nativeFbMediaView, @NonNull RatingBar nativeRatingBar) {
    this.rootView = rootView;
    this.adChoicesContainer = adChoicesContainer;
    this.nativeAdBody = nativeAdBody;
    this.nativeAdCallToAction = nativeAdCallToAction;
    this.nativeAdIcon = nativeAdIcon;
    this.nativeAdTitle = nativeAdTitle;
    this.nativeAdmobMediaView = nativeAdmobMediaView;
    this.nativeFbAdIconView = nativeFbAdIconView;
    this.nativeFbMediaView = nativeFbMediaView;
    this.nativeRatingBar = nativeRatingBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdElementsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdElementsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is always inflated unattached so that addView can attach it below. With
    // attachToParent true, the parent must not be null.
    View root = inflater.inflate(R.layout.ad_elements, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdElementsBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so after a break id holds the ID of the child that was
    // missing.
    missingId: {
      id = R.id.ad_choices_container;
      LinearLayout adChoicesContainer = ViewBindings.findChildViewById(rootView, id);
      if (adChoicesContainer == null) {
        break missingId;
      }

      id = R.id.native_ad_body;
      TextView nativeAdBody = ViewBindings.findChildViewById(rootView, id);
      if (nativeAdBody == null) {
        break missingId;
      }

      id = R.id.native_ad_call_to_action;
      Button nativeAdCallToAction = ViewBindings.findChildViewById(rootView, id);
      if (nativeAdCallToAction == null) {
        break missingId;
      }

      id = R.id.native_ad_icon;
      ImageView nativeAdIcon = ViewBindings.findChildViewById(rootView, id);
      if (nativeAdIcon == null) {
        break missingId;
      }

      id = R.id.native_ad_title;
      TextView nativeAdTitle = ViewBindings.findChildViewById(rootView, id);
      if (nativeAdTitle == null) {
        break missingId;
      }

      id = R.id.native_admob_media_view;
      // findChildViewById is generic and returns the type this variable expects. A view of another
      // class under this ID therefore fails here with a ClassCastException, not with a null.
      MediaView nativeAdmobMediaView = ViewBindings.findChildViewById(rootView, id);
      if (nativeAdmobMediaView == null) {
        break missingId;
      }

      id = R.id.native_fb_ad_icon_view;
      com.facebook.ads.MediaView nativeFbAdIconView = ViewBindings.findChildViewById(rootView, id);
      if (nativeFbAdIconView == null) {
        break missingId;
      }

      id = R.id.native_fb_media_view;
      com.facebook.ads.MediaView nativeFbMediaView = ViewBindings.findChildViewById(rootView, id);
      if (nativeFbMediaView == null) {
        break missingId;
      }

      id = R.id.native_rating_bar;
      RatingBar nativeRatingBar = ViewBindings.findChildViewById(rootView, id);
      if (nativeRatingBar == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout.
      return new AdElementsBinding((LinearLayout) rootView, adChoicesContainer, nativeAdBody,
          nativeAdCallToAction, nativeAdIcon, nativeAdTitle, nativeAdmobMediaView,
          nativeFbAdIconView, nativeFbMediaView, nativeRatingBar);
    }
    // getResourceName gives the full name of the missing ID, for example
    // package:id/native_rating_bar, and that name is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
