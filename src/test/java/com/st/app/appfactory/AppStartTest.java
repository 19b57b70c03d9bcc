package com.st.app.appfactory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.st.app.common.base.BaseApplication;
import com.st.app.common.base.BleDelegate;
import com.st.app.common.base.NetworkDelegate;
import com.st.app.common.base.RouterDelegate;
import com.st.app.common.entity.Msg;
import com.st.app.common.entity.Msg_;

import io.objectbox.Box;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** SH1: BaseApplication runs its start-up delegates and opens the object DB. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void applicationStartsDelegatesAndOpensObjectStore() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof BaseApplication);
        assertEquals(BaseApplication.instance, RuntimeEnvironment.getApplication());
        assertTrue(BaseApplication.instance.delegates.stream().anyMatch(d -> d instanceof RouterDelegate));
        assertTrue(BaseApplication.instance.delegates.stream().anyMatch(d -> d instanceof NetworkDelegate));
        assertTrue(BaseApplication.instance.delegates.stream().anyMatch(d -> d instanceof BleDelegate));
        assertNotNull(BaseApplication.boxStore);
        // the object DB opened by BaseApplication, through the generated model (MyObjectBox, Msg_)
        Box<Msg> box = BaseApplication.boxStore.boxFor(Msg.class);
        Msg msg = new Msg();
        msg.setLoginId("13800000000");
        msg.setName("battery low");
        long id = box.put(msg);
        assertTrue(id > 0);
        assertEquals("battery low", box.query().equal(Msg_.loginId, "13800000000").build().find().get(0).getName());
    }
}
