/*
 * Wraps the activity_wizard layout. bind finds the toolbar and the wizard_content child, builds a
 * ContentWizardBinding for wizard_content, and keeps both with the CoordinatorLayout root. inflate
 * reads the layout and then calls bind. A missing child ends bind with a NullPointerException
 * naming its ID.
 */
package bralelia.keepscreenon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import bralelia.keepscreenon.R;

public final class ActivityWizardBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ContentWizardBinding wizardContent;

  private ActivityWizardBinding(@NonNull CoordinatorLayout rootView, @NonNull Toolbar toolbar,
      @NonNull ContentWizardBinding wizardContent) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.wizardContent = wizardContent;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWizardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWizardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching sets the root's layout params. Because the root
    // is attached only on request, a null parent is allowed unless attachToParent is true.
    View root = inflater.inflate(R.layout.activity_wizard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWizardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.wizard_content;
      View wizardContent = ViewBindings.findChildViewById(rootView, id);
      if (wizardContent == null) {
        break missingId;
      }
      // The nested bind checks wizard_content's own required views. A gap there throws from
      // ContentWizardBinding.bind with that inner view's ID, before this method returns.
      ContentWizardBinding binding_wizardContent = ContentWizardBinding.bind(wizardContent);

      return new ActivityWizardBinding((CoordinatorLayout) rootView, toolbar,
          binding_wizardContent);
    }
    // getResourceName turns the numeric id into its full package:id/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
