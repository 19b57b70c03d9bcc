/*
 * Describes the Msg entity to ObjectBox as static constants: one Property per field, the entity's
 * name and id, the id reader and the cursor factory, each handed out by a matching getter. The
 * numbers given to the Properties (loginId 8, patientId 2, name 3, startTime 9, time 4, msgType 5,
 * peak 6, duration 7) equal those registered for Msg in MyObjectBox.buildEntityMsg. MsgCursor
 * copies its ids from these Properties, so a change to one number must be made in all three
 * places.
 */
package com.st.app.common.entity;

import b8.a_2;
import b8.b_2;

import io.objectbox.EntityInfo;
import io.objectbox.Property;

public final class Msg_ implements EntityInfo<Msg> {

    public static final Property<Msg> id;
    public static final Property<Msg> loginId;
    public static final Property<Msg> patientId;
    public static final Property<Msg> name;
    public static final Property<Msg> startTime;
    public static final Property<Msg> time;
    public static final Property<Msg> msgType;
    public static final Property<Msg> peak;
    public static final Property<Msg> duration;

    public static final String __DB_NAME = "Msg";
    /**
     * Same value as the entity id set in MyObjectBox.buildEntityMsg.
     */
    public static final int __ENTITY_ID = 2;
    public static final String __ENTITY_NAME = "Msg";

    public static final Class<Msg> __ENTITY_CLASS = Msg.class;

    public static final a_2<Msg> __CURSOR_FACTORY = new MsgCursor.Factory();
    static final MsgIdGetter __ID_GETTER = new Msg_.MsgIdGetter();

    /**
     * Declared before the static block, so it is already non-null when each Property below is
     * built with it; moving the block above this line would pass null.
     */
    public static final Msg_ __INSTANCE = new Msg_();

    public static final Property<Msg> __ID_PROPERTY;
    public static final Property<Msg>[] __ALL_PROPERTIES;

    static {
        // Built from the entity reference alone, unlike the other eight, which also take a number
        // and two names.
        id = new Property<>(__INSTANCE);
        loginId = new Property<>(__INSTANCE, 8, "loginId", "loginId");
        patientId = new Property<Msg>(__INSTANCE, 2, "patientId", "patientId");
        name = new Property<Msg>(__INSTANCE, 3, "name", "name");
        startTime = new Property<>(__INSTANCE, 9, "startTime", "startTime");
        time = new Property<Msg>(__INSTANCE, 4, "time", "time");
        msgType = new Property<Msg>(__INSTANCE, 5, "msgType", "msgType");
        peak = new Property<Msg>(__INSTANCE, 6, "peak", "peak");
        duration = new Property<Msg>(__INSTANCE, 7, "duration", "duration");
        // Kept in field order, not number order. For example, index 1 is loginId with number 8,
        // and index 2 is patientId with number 2.
        @SuppressWarnings("unchecked")
        Property<Msg>[] allProperties = new Property[]{id, loginId, patientId, name, startTime, time, msgType, peak, duration};
        __ALL_PROPERTIES = allProperties;
        __ID_PROPERTY = id;
    }

    public static final class MsgIdGetter implements b_2<Msg> {
        @Override
        public long getId(Msg with) {
            // Reads the package-private field directly instead of calling getId.
            return with.id;
        }
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Class<Msg> getEntityClass() {
        return __ENTITY_CLASS;
    }

    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public Property<Msg>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    public Property<Msg> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public b_2<Msg> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public a_2<Msg> getCursorFactory() {
        return __CURSOR_FACTORY;
    }
}
