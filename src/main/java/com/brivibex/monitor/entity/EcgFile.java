/*
 * A serializable ECG file entry holding patient details, a status and a time. All values are
 * strings in public fields that callers set directly, and the getters only read them.
 */
package com.brivibex.monitor.entity;

import java.io.Serializable;

public class EcgFile implements Serializable {
    public String name;
    public String sex;
    public String age;
    public String phone;
    public String status;
    public String time;

    public EcgFile() {
    }

    public String getName() {
        return name;
    }

    public String getSex() {
        return sex;
    }

    public String getAge() {
        return age;
    }

    public String getPhone() {
        return phone;
    }

    public String getTime() {
        return time;
    }

    public String getStatus() {
        return status;
    }

    @Override
    public final String toString() {
        final StringBuilder sb = new StringBuilder("EcgFile{");
        sb.append("name='").append(name).append('\'');
        sb.append(", sex='").append(sex).append('\'');
        sb.append(", age='").append(age).append('\'');
        sb.append(", phone='").append(phone).append('\'');
        sb.append(", status='").append(status).append('\'');
        sb.append(", time='").append(time).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
