/*
 * Fills an activity's two view fields from a view source. bind casts the target and hands it to
 * bindViews. bindViews creates the unbinder first, then looks up each required view by its id,
 * casts it to the field's type and returns the unbinder. The unbinder keeps only the activity
 * reference, and unbind just drops it, so picture and takePictures still point at their views
 * afterwards.
 */
package pk.gov.valletia.cis.hrintegration.activities;

import butterknife.internal.ViewBinder;
import butterknife.internal.Finder;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;

public class ChangePictureActivity$$ViewBinder<T extends ChangePictureActivity> implements ViewBinder {

  @Override
  public Unbinder bind(Finder finder, Object target, Object source) {
    return bindViews(finder, (ChangePictureActivity) target, source);
  }

  public Unbinder bindViews(Finder finder, ChangePictureActivity target, Object source) {
    ChangePictureUnbinder unbinder = createUnbinder(target);
    View view;
    view = (View) finder.findRequiredView(source, 2131298122, "field 'picture'");
    target.picture = (AppCompatImageView) finder.castView(view, 2131298122, "field 'picture'");
    view = (View) finder.findRequiredView(source, 2131298969, "field 'takePictures'");
    target.takePictures = (AppCompatButton) finder.castView(view, 2131298969, "field 'takePictures'");
    return unbinder;
  }

  protected ChangePictureUnbinder createUnbinder(ChangePictureActivity target) {
    return new ChangePictureUnbinder(target);
  }

  protected static class ChangePictureUnbinder implements Unbinder {
    private ChangePictureActivity target;

    protected ChangePictureUnbinder(ChangePictureActivity target) {
      this.target = target;
    }

    @Override
    public void unbind() {
        this.target = null;
    }
  }
}
