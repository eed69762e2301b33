/*
 * Builds Menu and idles the main looper for a second. Prints the window size, then each child of
 * the scene: its asset path or class name, position, size, and whether it is a touch area. It
 * asserts nothing; the output is for reading.
 */
package com.garmevel.ghostvolleyfree;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.entity.sprite.Sprite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The README's start: the host launches Menu, lets its engine run for a second and prints what the screen holds. */
@RunWith(RobolectricTestRunner.class)
public class Launch {
	@Test
	public void start() {
		final Menu menu = Robolectric.buildActivity(Menu.class).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		final Scene scene = menu.getEngine().getScene();
		final android.view.View view = menu.getWindow().getDecorView();
		System.out.println("Menu on a " + view.getWidth() + "x" + view.getHeight() + " screen, its scene:");
		for (int i = 0; i < scene.getChildCount(); i++) {
			final Entity entity = scene.getChild(i);
			// Every child is cast to Shape, so a child of any other type throws
			// ClassCastException.
			final Shape shape = (Shape) entity;
			// Pads the name to 28 characters and rounds the numbers to whole pixels.
			System.out.printf("  %-28s at (%.0f, %.0f) size %.0fx%.0f%s%n",
					entity instanceof Sprite ? ((Sprite) entity).getTextureRegion().getAssetPath() : entity.getClass().getSimpleName(),
					shape.getX(), shape.getY(), shape.getWidth(), shape.getHeight(),
					scene.getTouchAreas().contains(shape) ? "  touch area" : "");
		}
	}
}
