package belrenor.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** T16: the options are saved to the config file and read back with their values. */
@RunWith(RobolectricTestRunner.class)
public class ConfigStoreTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void t16_optionsSavedAndReadBack() throws Exception {
        String dir = tmp.getRoot().getPath();
        ConfigStore config = new ConfigStore(dir);
        // Each test has a fresh temporary folder, so load reports false until the first save.
        assertFalse("no file yet", config.load());
        config.notifyHandUp = 0;
        config.windowMode = 1;
        config.silentText = "Eyes on the board";
        // This colour is a negative int, so the assertion checks that the sign survives the round
        // trip.
        config.silentTextColor = 0xFF00FF00;
        // Bit 40 is beyond int range, so the mask must be stored and read as a long.
        config.reportViewShowInfoMask = 1L << 40;
        config.miniBarShowRight = 1;
        // The order is deliberately unsorted, so reading back 3, 1, 7 proves the order is kept.
        config.miniBarItemIds = new ArrayList<Integer>(Arrays.asList(3, 1, 7));
        config.shutdownMessage = "Bye";
        config.shutdownSeconds = 30;
        assertTrue(config.save());
        assertTrue(new File(dir, "config/config.xml").isFile());

        ConfigStore read = new ConfigStore(dir);
        assertTrue(read.load());
        assertEquals(0, read.notifyHandUp);
        assertEquals(1, read.windowMode);
        assertEquals("Eyes on the board", read.silentText);
        assertEquals(0xFF00FF00, read.silentTextColor);
        assertEquals(1L << 40, read.reportViewShowInfoMask);
        assertEquals(1, read.miniBarShowRight);
        assertEquals(Arrays.asList(3, 1, 7), read.miniBarItemIds);
        assertEquals("Bye", read.shutdownMessage);
        // Unset texts come back unset, not as the text "null".
        assertNull(read.rebootMessage);
        assertNull(read.wallpaperPath);
        assertEquals(30, read.shutdownSeconds);
    }

    @Test
    public void missingOptionalGroupsFallBackToDefaults() throws Exception {
        String dir = tmp.getRoot().getPath();
        ConfigStore config = new ConfigStore(dir);
        config.batteryThresholdNum = 5;
        config.appPolicy = 2;
        assertTrue(config.save());
        File file = new File(dir, "config/config.xml");
        String xml = new String(Files.readAllBytes(file.toPath()), "UTF-8");
        // The patterns match only self-closing tags, so this depends on save writing these two
        // options that way. Removing them forces load to use defaults.
        xml = xml.replaceAll("<BatteryThresholdNum[^>]*/>", "").replaceAll("<GlobalPolicySetting[^>]*/>", "");
        Files.write(file.toPath(), xml.getBytes("UTF-8"));

        ConfigStore read = new ConfigStore(dir);
        assertTrue(read.load());
        // 30 and 0 are the defaults. The saved 5 and 2 were chosen to differ from them.
        assertEquals(30, read.batteryThresholdNum);
        assertEquals(0, read.appPolicy);
    }
}
