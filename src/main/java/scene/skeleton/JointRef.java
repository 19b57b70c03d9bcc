/*
 * Wraps one joint with a use counter that starts at zero.
 */
package scene.skeleton;

public final class JointRef {

    public final JointData joint;
    public int useCount = 0;

    public JointRef(int jointIndex, JointData joint) {
        this.joint = joint;
    }
}
