package launcher;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.temaizhu.MainActivity;
import com.example.temaizhu.R;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import shopserver.ShopServer;

/**
 * Starts the app the way a device would, with Robolectric as its host: the shop server stand-in
 * comes up, MainActivity is launched, and once the home grid has loaded the launcher prints the
 * text on screen and saves a picture of it to target/home.png. The picture is the host's sketch of
 * the views (their colours, pictures as plain boxes, their text), not a device's rendering.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {

	@Test
	public void launch() throws Exception {
		ShopServer server = ShopServer.start();
		try {
			MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
			GridView grid = (GridView) main.findViewById(R.id.h_grid);
			for (long end = System.currentTimeMillis() + 30000; grid.getAdapter() == null && System.currentTimeMillis() < end;) {
				shadowOf(Looper.getMainLooper()).idle();
				Thread.sleep(50);
			}
			View screen = main.getWindow().getDecorView();
			BufferedImage image = new BufferedImage(Math.max(1, screen.getWidth()), Math.max(1, screen.getHeight()),
					BufferedImage.TYPE_INT_RGB);
			Graphics2D g = image.createGraphics();
			g.setColor(Color.WHITE);
			g.fillRect(0, 0, image.getWidth(), image.getHeight());
			System.out.println("== the home screen ==");
			draw(screen, g);
			File png = new File("target/home.png");
			ImageIO.write(image, "png", png);
			System.out.println("== saved " + png.getAbsolutePath() + " ==");
		} finally {
			server.stop();
		}
	}

	private static void draw(View view, Graphics2D g) {
		if (view.getVisibility() != View.VISIBLE || view.getWidth() == 0 || view.getHeight() == 0) {
			return;
		}
		int[] at = new int[2];
		view.getLocationInWindow(at);
		Integer background = color(view.getBackground());
		if (background != null) {
			g.setColor(new Color(background, true));
			g.fillRect(at[0], at[1], view.getWidth(), view.getHeight());
		}
		if (view instanceof ImageView) {
			Integer picture = color(((ImageView) view).getDrawable());
			g.setColor(picture != null ? new Color(picture, true) : Color.LIGHT_GRAY);
			g.fillRect(at[0], at[1], view.getWidth(), view.getHeight());
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			TextView text = (TextView) view;
			System.out.println(text.getText());
			g.setColor(new Color(text.getCurrentTextColor(), true));
			g.setFont(new Font(Font.SANS_SERIF, Font.PLAIN, Math.round(text.getTextSize())));
			g.drawString(text.getText().toString(), at[0] + text.getPaddingLeft(), at[1] + text.getPaddingTop() + Math.round(text.getTextSize()));
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				draw(((ViewGroup) view).getChildAt(i), g);
			}
		}
	}

	private static Integer color(Drawable drawable) {
		if (drawable instanceof ColorDrawable) {
			return ((ColorDrawable) drawable).getColor();
		} else if (drawable instanceof GradientDrawable && ((GradientDrawable) drawable).getColor() != null) {
			return ((GradientDrawable) drawable).getColor().getDefaultColor();
		}
		return null;
	}
}
