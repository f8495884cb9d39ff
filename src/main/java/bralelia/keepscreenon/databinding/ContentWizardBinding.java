/*
 * Exposes the content_wizard layout: a LinearLayout with an ad placeholder frame, next and
 * previous floating action buttons, an image view and a text view. inflate reads the layout and
 * calls bind, which looks up the five children by ID in that order and stores them in final
 * fields. ActivityWizardBinding.bind calls this bind on its wizard_content child. A missing child
 * ends bind with a NullPointerException naming its ID.
 */
package bralelia.keepscreenon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import bralelia.keepscreenon.R;

public final class ContentWizardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout adPlaceholder;

  @NonNull
  public final FloatingActionButton nextBt;

  @NonNull
  public final FloatingActionButton previousBt;

  @NonNull
  public final ImageView wizardImageView;

  @NonNull
  public final TextView wizardTextView;

  private ContentWizardBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout adPlaceholder, @NonNull FloatingActionButton nextBt,
      @NonNull FloatingActionButton previousBt, @NonNull ImageView wizardImageView,
      @NonNull TextView wizardTextView) {
    this.rootView = rootView;
    this.adPlaceholder = adPlaceholder;
    this.nextBt = nextBt;
    this.previousBt = previousBt;
    this.wizardImageView = wizardImageView;
    this.wizardTextView = wizardTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentWizardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentWizardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent without attaching sets the root's layout params from it. The addView below
    // attaches only when asked, and then needs a non-null parent.
    View root = inflater.inflate(R.layout.content_wizard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentWizardBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup writes its ID into id first. If, say, previousBt is missing, the break leaves id
    // at R.id.previousBt after adPlaceholder and nextBt were found.
    missingId: {
      id = R.id.adPlaceholder;
      FrameLayout adPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (adPlaceholder == null) {
        break missingId;
      }

      id = R.id.nextBt;
      FloatingActionButton nextBt = ViewBindings.findChildViewById(rootView, id);
      if (nextBt == null) {
        break missingId;
      }

      id = R.id.previousBt;
      FloatingActionButton previousBt = ViewBindings.findChildViewById(rootView, id);
      if (previousBt == null) {
        break missingId;
      }

      id = R.id.wizardImageView;
      ImageView wizardImageView = ViewBindings.findChildViewById(rootView, id);
      if (wizardImageView == null) {
        break missingId;
      }

      id = R.id.wizardTextView;
      TextView wizardTextView = ViewBindings.findChildViewById(rootView, id);
      if (wizardTextView == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout, or a ClassCastException is
      // thrown.
      return new ContentWizardBinding((LinearLayout) rootView, adPlaceholder, nextBt, previousBt,
          wizardImageView, wizardTextView);
    }
    // getResourceName gives the full package:id/entry name of the missing ID for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
