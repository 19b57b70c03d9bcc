// Stand-in for ObjectBox's IdGetter under its minified name b8.b_2 (used by Msg_); the same contract
// as internal.IdGetter.
package b8;

import internal.IdGetter;

public interface b_2<T> extends IdGetter<T> {
}
