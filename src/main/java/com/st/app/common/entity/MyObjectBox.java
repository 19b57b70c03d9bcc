/*
 * Builds the store model for three entities, DataDevice, Device and Msg, and returns a
 * BoxStoreBuilder that carries it. getModel sets the last-used entity, index and relation pairs on
 * a ModelBuilder, then calls one build method per entity to register its id, uid and properties.
 * It then serializes the result into a byte array. builder passes those bytes to BoxStoreBuilder
 * and adds the three EntityInfo instances. Each Msg property id given here must be kept equal to
 * the number held by the matching Property in Msg_.
 */
package com.st.app.common.entity;

import a8.a_2;

import androidx.activity.j_2;

import io.objectbox.BoxStoreBuilder;
import io.objectbox.ModelBuilder;

import java.util.ArrayList;

/**
 * Helper class to build a new {@link io.objectbox.BoxStore}.
 */
public class MyObjectBox {

    /**
     * Called from builder() and starts a new ModelBuilder each time, so the bytes are rebuilt on
     * every call.
     */
    private static byte[] getModel() {
        ModelBuilder modelBuilder = new ModelBuilder();
        // last entity, index and relation id/uid pairs
        modelBuilder.c = 8;
        modelBuilder.d = 9100143318097177429L;
        modelBuilder.e = 0;
        modelBuilder.f = 0L;
        modelBuilder.g = 0;
        modelBuilder.h = 0L;
        // The three entities are registered in the same order that builder() adds their EntityInfo
        // instances.
        buildEntityDataDevice(modelBuilder);
        buildEntityDevice(modelBuilder);
        buildEntityMsg(modelBuilder);

        // serialize the model into a flatbuffer
        a_2 fbb = modelBuilder.a;
        // Names the serialized model "default".
        int nameOffset = fbb.e("default");
        int entitiesOffset = modelBuilder.a(modelBuilder.b);
        fbb.k(9);
        fbb.b(1, nameOffset);
        fbb.a(0, 2);
        fbb.h(8, 0);
        fbb.a.putLong(fbb.b -= 8, 1L);
        fbb.j(2);
        fbb.b(3, entitiesOffset);
        Integer lastEntityId = modelBuilder.c;
        if (lastEntityId != null) {
            fbb.d(4, j_2.L(fbb, lastEntityId.intValue(), modelBuilder.d));
        }
        Integer lastIndexId = modelBuilder.e;
        if (lastIndexId != null) {
            fbb.d(5, j_2.L(fbb, lastIndexId.intValue(), modelBuilder.f));
        }
        Integer lastRelationId = modelBuilder.g;
        if (lastRelationId != null) {
            fbb.d(7, j_2.L(fbb, lastRelationId.intValue(), modelBuilder.h));
        }
        int rootOffset = fbb.f();
        fbb.h(fbb.c, 4);
        fbb.h(4, 0);
        int relativeOffset = fbb.g() - rootOffset + 4;
        fbb.a.putInt(fbb.b -= 4, relativeOffset);
        fbb.a.position(fbb.b);
        fbb.g = true;
        // These bytes are the finished model that builder() hands to BoxStoreBuilder.
        return fbb.i();
    }
    /**
     * Registers DataDevice with entity id 3 and thirteen properties numbered 1 to 13. The
     * last-property pair set here, 13 and its uid, equals the pair given to mode, the
     * highest-numbered property.
     */
    private static void buildEntityDataDevice(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.new EntityBuilder("DataDevice");
        // entity id/uid
        entityBuilder.b();
        entityBuilder.d = 3;
        entityBuilder.e = 1275893534495355994L;
        // last property id/uid
        entityBuilder.b();
        entityBuilder.g = 13;
        entityBuilder.h = 1268138349024331696L;
        entityBuilder.f = 1;
        ModelBuilder.PropertyBuilder propertyBuilder = entityBuilder.d(6, "id");
        propertyBuilder.a(1, 5514377643038523726L);
        if (propertyBuilder.e) {
            throw new IllegalStateException("Already finished");
        }
        propertyBuilder.f = 1;
        // Each call adds one property by name with its id and uid. Here the ids run from 2 to 13
        // in call order.
        entityBuilder.d(9, "patientId").a(2, 3341935602493360472L);
        entityBuilder.d(9, "deviceType").a(3, 6309177294155074212L); // 设备类型
        entityBuilder.d(9, "deviceSN").a(4, 2066053330522215723L); // 设备SN
        entityBuilder.d(9, "deviceMAC").a(5, 8354837071264550029L); // 设备MAC
        entityBuilder.d(5, "timeBlock").a(6, 2752210427163462779L);
        entityBuilder.d(9, "value").a(7, 5162628754545157387L); // 值
        entityBuilder.d(9, "value2").a(8, 3496340397288820761L); // 值
        entityBuilder.d(9, "value3").a(9, 1646762738312296620L); // 值
        entityBuilder.d(9, "gpsPosition").a(10, 8072273990027137026L); // 位置
        entityBuilder.d(9, "date").a(11, 4366304491030494083L); // 日期
        entityBuilder.d(9, "battery").a(12, 2384108039435036740L); // 电池电量
        entityBuilder.d(5, "mode").a(13, 1268138349024331696L);
        entityBuilder.c();
    }
    /**
     * Registers Device with entity id 4 and five properties. Its last-property pair is the one
     * given to deviceMAC, id 5.
     */
    private static void buildEntityDevice(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.new EntityBuilder("Device");
        // entity id/uid
        entityBuilder.b();
        entityBuilder.d = 4;
        entityBuilder.e = 954964960405536017L;
        // last property id/uid
        entityBuilder.b();
        entityBuilder.g = 5;
        entityBuilder.h = 4215864318848402518L;
        entityBuilder.f = 1;
        ModelBuilder.PropertyBuilder propertyBuilder = entityBuilder.d(6, "id");
        propertyBuilder.a(1, 4302791716934162340L);
        if (propertyBuilder.e) {
            throw new IllegalStateException("Already finished");
        }
        propertyBuilder.f = 1;
        entityBuilder.d(9, "patientId").a(2, 5357189808836052274L);
        entityBuilder.d(9, "deviceType").a(3, 2909926649976466675L); // 设备类型
        entityBuilder.d(9, "deviceSN").a(4, 5004533858013616206L); // 设备SN
        entityBuilder.d(9, "deviceMAC").a(5, 4215864318848402518L);
        entityBuilder.c();
    }
    /**
     * Registers Msg with entity id 2, matching Msg_.__ENTITY_ID. Property ids follow Msg_, not
     * call order: loginId is 8 and startTime is 9 though both come early. The last-property pair,
     * 9 with its uid, is startTime's.
     */
    private static void buildEntityMsg(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.new EntityBuilder("Msg");
        // entity id/uid
        entityBuilder.b();
        entityBuilder.d = 2;
        entityBuilder.e = 5644183845204952045L;
        // last property id/uid
        entityBuilder.b();
        entityBuilder.g = 9;
        entityBuilder.h = 7373367424563217002L;
        entityBuilder.f = 1;
        ModelBuilder.PropertyBuilder propertyBuilder = entityBuilder.d(6, "id");
        propertyBuilder.a(1, 6433327805190486800L);
        if (propertyBuilder.e) {
            throw new IllegalStateException("Already finished");
        }
        propertyBuilder.f = 1;
        entityBuilder.d(9, "loginId").a(8, 1119410605691638107L);
        entityBuilder.d(9, "patientId").a(2, 9054529955164288779L);
        entityBuilder.d(9, "name").a(3, 2348942062027597756L);
        entityBuilder.d(9, "startTime").a(9, 7373367424563217002L);
        entityBuilder.d(9, "time").a(4, 8795797753877008734L);
        entityBuilder.d(5, "msgType").a(5, 4792337844376828607L);
        entityBuilder.d(9, "peak").a(6, 6471764946871160741L);
        entityBuilder.d(9, "duration").a(7, 2079508535916484486L);
        entityBuilder.c();
    }



    /**
     * Each call builds a new builder from freshly serialized model bytes and registers the three
     * EntityInfo instances; it returns the builder without opening a store.
     */
    public static BoxStoreBuilder builder() {
        BoxStoreBuilder builder = new BoxStoreBuilder(getModel());
        ArrayList entityInfos = builder.e;
        entityInfos.add(DataDevice_.__INSTANCE);
        entityInfos.add(Device_.__INSTANCE);
        entityInfos.add(Msg_.__INSTANCE);
        return builder;
    }
}
