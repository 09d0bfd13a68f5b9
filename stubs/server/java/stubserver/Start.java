/*
 * The host's part of starting the program (README): no phone runs here, so Robolectric hosts the
 * app. Starts the stub server in-process, saves its address in the app's url setting as the
 * server-address screen does, launches SplashActivity, and prints where the program lands and
 * what that screen shows. Not a test: surefire runs it only when asked (-Dtest=Start).
 */
package stubserver;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lansanix.publicoa.activity.SplashActivity;
import com.lansanix.publicoa.application.MainApplication;
import com.lansanix.publicoa.util.SharedPrefUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        OaStubServer server = new OaStubServer(0).start();
        System.out.println("OA stub server at http://" + server.url() + OaStubServer.SERVICE);
        SharedPrefUtil.putString(MainApplication.getContext(), "url", server.url());
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        Intent next = Shadows.shadowOf(splash).getNextStartedActivity();
        Activity screen = Robolectric.buildActivity(
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        for (int i = 0; i < 100; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        System.out.println("The program lands on " + screen.getClass().getSimpleName() + ", showing:");
        print(screen.getWindow().getDecorView());
        server.stop();
    }

    private static void print(View v) {
        if (!v.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText().length() > 0 ? ((TextView) v).getText() : ((TextView) v).getHint();
            if (t != null && t.length() > 0) {
                System.out.println("  " + t);
            }
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                print(((ViewGroup) v).getChildAt(i));
            }
        }
    }
}
