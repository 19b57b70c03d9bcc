/*
 * Writes Msg objects into the store. Factory makes a MsgCursor for a transaction, and put reads
 * each field through Msg's getters and hands it, with its property id, to the Cursor base class in
 * two collect calls. The property ids are copied once from Msg_ when this class loads, so they
 * must stay in step with Msg_ and with the Msg model built in MyObjectBox.
 */
package com.st.app.common.entity;

import b8.a_2;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

public final class MsgCursor extends Cursor<Msg> {

    /**
     * One instance is held as Msg_.__CURSOR_FACTORY; each call wraps the given transaction, handle
     * and store in a new MsgCursor.
     */
    public static final class Factory implements a_2<Msg> {
        @Override
        public Cursor<Msg> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
            return new MsgCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }

    /**
     * The shared id reader from Msg_, used by getId below.
     */
    private static final Msg_.MsgIdGetter ID_GETTER = Msg_.__ID_GETTER;

    private final static int __ID_loginId = Msg_.loginId.b;
    private final static int __ID_patientId = Msg_.patientId.b;
    private final static int __ID_name = Msg_.name.b;
    private final static int __ID_startTime = Msg_.startTime.b;
    private final static int __ID_time = Msg_.time.b;
    private final static int __ID_msgType = Msg_.msgType.b;
    private final static int __ID_peak = Msg_.peak.b;
    private final static int __ID_duration = Msg_.duration.b;

    public MsgCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, Msg_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(Msg entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Puts an object into its box.
     *
     * @return The ID of the object within its box.
     */
    @Override
    public long put(Msg entity) {
        String loginId = entity.getLoginId();
        // A null String gets 0 in place of its property id. For example, a Msg with no loginId
        // passes __id3 = 0 with a null value.
        int __id3 = loginId != null ? __ID_loginId : 0;
        String patientId = entity.getPatientId();
        int __id4 = patientId != null ? __ID_patientId : 0;
        String name = entity.getName();
        int __id5 = name != null ? __ID_name : 0;
        String startTime = entity.getStartTime();
        int __id9 = startTime != null ? __ID_startTime : 0;

        // First batch: the four Strings whose Msg_ numbers are 8, 2, 3 and 9, sent with 0 in the
        // object-id slot. Its result isn't used.
        collect400000(cursor, 0, 1,
                __id3, loginId, __id4, patientId, __id5, name, __id9, startTime);

        String duration = entity.getDuration();
        int __id7 = duration != null ? __ID_duration : 0;
        String time = entity.getTime();
        // The suffixes in these names don't follow the property numbers: __id4_1 holds __ID_time
        // and __id9_1 holds __ID_peak.
        int __id4_1 = time != null ? __ID_time : 0;
        String peak = entity.getPeak();
        int __id9_1 = peak != null ? __ID_peak : 0;

        // Second and last batch: time, peak, duration and msgType, with every other slot given 0
        // and zero or null values. The id this call returns is stored in entity.id, so the
        // caller's object carries its store id after put.
        entity.id = collect313311(cursor, entity.id, 2,
                __id4_1, time, __id9_1, peak, __id7, duration,
                0, null, __ID_msgType, entity.getMsgType(),
                0, 0L, 0, 0L,
                0, 0, 0, 0, 0, 0,
                0, 0.0F, 0, 0.0);

        return entity.id;
    }
}
