// Stand-in for ObjectBox's CursorFactory under its minified name b8.a_2 (used by Msg_ and MsgCursor);
// the same contract as internal.CursorFactory.
package b8;

import internal.CursorFactory;

public interface a_2<T> extends CursorFactory<T> {
}
