/*
 * Checks that ConfigManage keeps the chosen server configuration. After init the default entry is
 * current. Choosing the local entry by index survives a second init. An unknown name yields index
 * -1, and getFileToList returns null for a truncated XML file.
 */
package cn.com.oblenex.star.cloudtalk.general.configuration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.io.File;
import java.io.FileWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ConfigManageTest {

    @Test
    public void chosenConfigIsSavedAndReadBackAfterRestart() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ConfigManage.init(context);
        ConfigManage manage = ConfigManage.getInstance();
        assertTrue(manage.getCurrentServerConfig().getLogInUrl().startsWith("http://ip1.intercom.example:8004/"));
        // SetRouteActivity confirms the row the user tapped by its index
        int local = manage.findServerConfigByNameIndex("local 127.0.0.1");
        // The local entry must sit at index 1 of the configuration list.
        assertEquals(1, local);
        manage.setCurrentServerConfig(local);

        // A second init plays the part of an app restart, so the choice must be read back from
        // storage and not from memory.
        ConfigManage.init(context);
        assertEquals("local 127.0.0.1", ConfigManage.getInstance().getCurrentServerConfig().getConfigName());
        assertEquals("http://127.0.0.1:18003/icloud/file/", ConfigManage.getInstance().getCurrentServerConfig().getFileUrl());
        assertEquals(-1, ConfigManage.getInstance().findServerConfigByNameIndex("none"));

        // The file stops in the middle of an element, so parsing fails. The method must report
        // that as null instead of throwing.
        File broken = new File(context.getFilesDir(), "broken.xml");
        FileWriter writer = new FileWriter(broken);
        writer.write("<ServerConfigs><ServerConfig><prority>x</prority>");
        writer.close();
        assertNull(ConfigManage.getInstance().getFileToList(broken));
    }
}
