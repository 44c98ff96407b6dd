/*
 * Checks the live-camera map opened from the driving tools grid. Cameras are clustered, a tap on a
 * single camera shows its image time in the Persian calendar, and a tap on a cluster zooms in. The
 * second test covers failed loads: with no server, or with a MockWebServer failing the camera
 * list, a toast appears and no marker is drawn. It also checks that an answer arriving after the
 * screen is left shows no toast.
 */
package com.lansalia.farmoonplus;

import android.app.Dialog;
import android.icu.text.SimpleDateFormat;
import android.icu.util.ULocale;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.test.platform.app.InstrumentationRegistry;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;
import com.lansalia.farmoonplus.activity.MainActivity;
import com.lansalia.farmoonplus.fragment.CameraLiveFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CameraLiveTest extends StandInTest {

    /**
     * Opens the live cameras from the driving grid and returns the map they are drawn on.
     */
    private static GoogleMap openCameras(MainActivity main) throws Exception {
        // The tile at index 3 of the driving grid opens the cameras.
        Fragment cameras = ToolGridTest.tap(main, R.id.recycler_driving_tools, 3);
        assertTrue(cameras instanceof CameraLiveFragment);
        GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) cameras.getChildFragmentManager().findFragmentById(R.id.map)).getMapAsync(m -> map[0] = m);
        // The wait ends only when the map is ready and the latest dialog has closed, so the
        // markers reflect a finished load.
        waitFor(() -> map[0] != null && ShadowDialog.getLatestDialog() != null && !ShadowDialog.getLatestDialog().isShowing());
        return map[0];
    }

    private static Marker marker(GoogleMap map, String title) {
        for (Marker marker : map.getMarkers()) {
            if (title.equals(marker.getTitle())) {
                return marker;
            }
        }
        throw new AssertionError("no marker " + title + " on the map");
    }

    @Test
    public void camerasAreClusteredAndATapShowsTheLatestImageTimeOrZoomsIn() throws Exception {
        MainActivity main = signIn("09121234567");
        GoogleMap map = openCameras(main);
        // The map starts at zoom 10 with two markers: one single camera, and one cluster whose
        // title is its count, 2.
        assertEquals(10, map.getCameraPosition().zoom, 0);
        assertEquals(2, map.getMarkers().size());

        map.performMarkerClick(marker(map, "جاده چالوس - کرج"));
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.liveCameraTime) != null);
        Dialog image = ShadowDialog.getLatestDialog();
        assertTrue(image.isShowing());
        // The expected text is built from the image file's modification time, cut to whole seconds
        // and formatted in the Persian calendar. The en locale keeps the digits ASCII.
        long mtime = new File("stubs/standin/camera.png").lastModified() / 1000;
        String time = new SimpleDateFormat("yyyy/MM/d HH:mm:ss", new ULocale("en@calendar=persian"))
                .format(new Date(mtime * 1000));
        assertEquals(time, ((TextView) image.findViewById(R.id.liveCameraTime)).getText().toString());
        image.findViewById(R.id.btnClose).performClick();
        assertFalse(image.isShowing());

        // Stopping and restarting the activity checks that marker taps still work afterwards.
        InstrumentationRegistry.getInstrumentation().callActivityOnStop(main);
        InstrumentationRegistry.getInstrumentation().callActivityOnStart(main);
        // Tapping the cluster zooms in one level, centred on the midpoint of its two cameras. The
        // latitude, for example, is (35.6997 + 35.6900) / 2 = 35.69485.
        map.performMarkerClick(marker(map, "2"));
        assertEquals(11, map.getCameraPosition().zoom, 0);
        assertEquals((35.6997 + 35.6900) / 2, map.getCameraPosition().target.latitude, 1e-9);
        assertEquals((51.3380 + 51.3300) / 2, map.getCameraPosition().target.longitude, 1e-9);
    }

    @Test
    public void failedLoadsShowTheirErrorAndDrawNoMarker() throws Exception {
        MainActivity main = signIn("09121234567");
        // With the server stopped, the load has no connection, so the toast shows unknown_error.
        server.stop();
        assertTrue(openCameras(main).getMarkers().isEmpty());
        assertEquals("no connection", main.getString(R.string.unknown_error), ShadowToast.getTextOfLatestToast());

        long[] delay = {0};
        try (MockWebServer failing = new MockWebServer()) {
            failing.setDispatcher(new Dispatcher() {
                @Override
                public MockResponse dispatch(RecordedRequest request) {
                    // Only the camera list fails with 500, after an adjustable header delay. Other
                    // paths get an empty plates list.
                    return request.getPath().startsWith("/api/live-cameras") ? new MockResponse().setResponseCode(500).setHeadersDelay(delay[0], TimeUnit.MILLISECONDS)
                            : new MockResponse().setBody("{\"plates\":[]}");
                }
            });
            // This points the app's API base at the failing server.
            System.setProperty("api.base", failing.url("/").toString());
            main.onBackPressed();
            waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
            ShadowToast.reset();
            assertTrue(openCameras(main).getMarkers().isEmpty());
            assertEquals("500", main.getString(R.string.network_error), ShadowToast.getTextOfLatestToast());

            main.onBackPressed();
            ShadowToast.reset();
            // From here the 500 answer arrives 500 ms late. Leaving the screen before it arrives
            // must show no toast, even after the 1 s sleep and draining the looper.
            delay[0] = 500;
            ToolGridTest.tap(main, R.id.recycler_driving_tools, 3);
            main.onBackPressed();
            Thread.sleep(1000);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(0, ShadowToast.shownToastCount());
        }
    }
}
