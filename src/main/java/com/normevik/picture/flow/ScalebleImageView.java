package com.normevik.picture.flow;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * Zoomable picture for PicGallery. Scales are those of the image matrix: the smallest fits the
 * picture in the view, the largest is three times that. An image smaller than the view is kept
 * centred.
 */
public class ScalebleImageView extends ImageView
{
	private Matrix matrix = new Matrix();
	private float[] values = new float[9];
	private float minZoom = 1f;

	public ScalebleImageView(Context context)
	{
		super(context);
		setScaleType(ScaleType.MATRIX);
	}

	@Override
	public void setImageDrawable(Drawable drawable)
	{
		super.setImageDrawable(drawable);
		// Each new drawable refits the view, which drops any zoom or pan.
		fitImage();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh)
	{
		super.onSizeChanged(w, h, oldw, oldh);
		fitImage();
	}

	/** Scales the picture to fit the view and centres it. */
	private void fitImage()
	{
		// Skips fitting until the view has been laid out and has a sized drawable, so the division
		// below never uses a zero width.
		if (getDrawable() == null || getWidth() == 0 || getImageWidth() == 0)
			return;
		// View 1080x1920, image 540x1200: min(2.0, 1.6) = 1.6, so the largest zoom is 4.8.
		minZoom = Math.min((float) getWidth() / getImageWidth(), (float) getHeight() / getImageHeight());
		matrix.reset();
		matrix.postScale(minZoom, minZoom);
		center();
	}

	public float getScale()
	{
		matrix.getValues(values);
		// Only the X scale is read; every scaling step here is uniform, so X and Y stay equal.
		return values[Matrix.MSCALE_X];
	}

	public float getMiniZoom()
	{
		return minZoom;
	}

	public float getMaxZoom()
	{
		return minZoom * 3;
	}

	public int getImageWidth()
	{
		return getDrawable() == null ? 0 : getDrawable().getIntrinsicWidth();
	}

	public int getImageHeight()
	{
		return getDrawable() == null ? 0 : getDrawable().getIntrinsicHeight();
	}

	/** Zooms about (centerX, centerY), kept between getMiniZoom and getMaxZoom. */
	public void zoomTo(float scale, float centerX, float centerY)
	{
		// Requests outside the range are clamped, e.g. 10 becomes 4.8 when the fit scale is 1.6.
		scale = Math.max(getMiniZoom(), Math.min(getMaxZoom(), scale));
		// The factor is relative to the current scale: going from 1.6 to 3.2 applies 2.
		float delta = scale / getScale();
		matrix.postScale(delta, delta, centerX, centerY);
		center();
	}

	public void zoomTo(float scale)
	{
		zoomTo(scale, getWidth() / 2f, getHeight() / 2f);
	}

	public void postTranslate(float dx, float dy)
	{
		matrix.postTranslate(dx, dy);
		// Moves the picture without re-centring, so a pan can leave it off-centre until the next
		// zoom.
		setImageMatrix(matrix);
	}

	public void postTranslateDur(float dy, float durationMs)
	{
		animateTranslate(0, dy, durationMs);
	}

	public void postTranslateXDur(float dx, float durationMs)
	{
		animateTranslate(dx, 0, durationMs);
	}

	private void animateTranslate(final float dx, final float dy, float durationMs)
	{
		ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
		animator.setDuration((long) durationMs);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener()
		{
			float done;

			@Override
			public void onAnimationUpdate(ValueAnimator animation)
			{
				float f = (Float) animation.getAnimatedValue();
				// Applies only the change since the last frame, so over the whole animation the
				// moves add up to exactly dx and dy.
				postTranslate(dx * (f - done), dy * (f - done));
				done = f;
			}
		});
		animator.start();
	}

	/** Centres each side of the picture that is smaller than the view, and applies the matrix. */
	private void center()
	{
		RectF rect = new RectF(0, 0, getImageWidth(), getImageHeight());
		matrix.mapRect(rect);
		float dx = 0, dy = 0;
		if (rect.width() < getWidth())
			dx = (getWidth() - rect.width()) / 2 - rect.left;
		if (rect.height() < getHeight())
			dy = (getHeight() - rect.height()) / 2 - rect.top;
		postTranslate(dx, dy);
	}
}
