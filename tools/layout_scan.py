#!/usr/bin/env python3
"""Lists layout faults that leave views 0 px, on top of each other or off the screen.

Run: python3 tools/layout_scan.py [src/main/res/layout]
Structural faults: a LinearLayout of several views with no orientation; a view that fills the
LinearLayout's direction (match_parent, no weight) ahead of others; three or more views with no
place in a FrameLayout, RelativeLayout or ConstraintLayout. Sizes: a plain View with wrap_content
(it takes all the room it is offered), an image with wrap_content and nothing to show, a list row
whose root is match_parent high.
"""
import os
import sys
import xml.etree.ElementTree as ET

A = '{http://schemas.android.com/apk/res/android}'
RELATIVE_RULES = {'layout_below', 'layout_above', 'layout_toLeftOf', 'layout_toRightOf', 'layout_toStartOf',
                  'layout_toEndOf', 'layout_alignParentTop', 'layout_alignParentBottom', 'layout_alignParentLeft',
                  'layout_alignParentRight', 'layout_alignParentStart', 'layout_alignParentEnd',
                  'layout_centerInParent', 'layout_centerHorizontal', 'layout_centerVertical', 'layout_alignTop',
                  'layout_alignBottom', 'layout_alignLeft', 'layout_alignRight', 'layout_alignBaseline',
                  'layout_alignStart', 'layout_alignEnd'}
FRAMES = {'FrameLayout', 'RelativeLayout', 'ConstraintLayout', 'CoordinatorLayout', 'CardView', 'Toolbar'}


def short(tag):
    return tag.split('.')[-1]


def name(view):
    return (view.get(A + 'id') or short(view.tag)).replace('@+id/', '').replace('@id/', '')


def placed(kind, view):
    keys = {k.split('}')[-1] for k in view.attrib}
    if kind == 'RelativeLayout':
        return bool(keys & RELATIVE_RULES)
    if kind == 'ConstraintLayout':
        return any(k.startswith('layout_constraint') for k in keys)
    return bool(keys & {'layout_gravity', 'layout_marginTop', 'layout_marginStart', 'layout_marginLeft'})


def faults(root, item):
    found = []
    for view in root.iter():
        kids = [c for c in view if isinstance(c.tag, str)]
        kind = short(view.tag)
        if kind == 'LinearLayout' and len(kids) > 1:
            orientation = view.get(A + 'orientation')
            if orientation is None:
                found.append('%s: LinearLayout of %d views with no orientation' % (name(view), len(kids)))
            else:
                size = A + ('layout_width' if orientation == 'horizontal' else 'layout_height')
                for i, kid in enumerate(kids[:-1]):
                    if kid.get(size) in ('match_parent', 'fill_parent') and not kid.get(A + 'layout_weight'):
                        found.append('%s: %s fills the %s LinearLayout ahead of %d views'
                                     % (name(view), name(kid), orientation, len(kids) - 1 - i))
                        break
        if kind in FRAMES and sum(1 for kid in kids if not placed(kind, kid)) >= 3:
            found.append('%s: %s with %d views that have no place'
                         % (name(view), kind, sum(1 for kid in kids if not placed(kind, kid))))
        sizes = (view.get(A + 'layout_width'), view.get(A + 'layout_height'))
        if kind == 'View' and 'wrap_content' in sizes:
            found.append('%s: plain View with wrap_content takes all the room' % name(view))
        if kind in ('ImageView', 'ImageButton') and 'wrap_content' in sizes \
                and not view.get(A + 'src') and not view.get(A + 'background'):
            found.append('%s: image with wrap_content and nothing to show' % name(view))
    if item and root.get(A + 'layout_height') in ('match_parent', 'fill_parent'):
        found.append('%s: list row root is match_parent high' % name(root))
    return found


def main():
    folder = sys.argv[1] if len(sys.argv) > 1 else 'src/main/res/layout'
    total = 0
    for file in sorted(os.listdir(folder)):
        if file.endswith('.xml'):
            found = faults(ET.parse(os.path.join(folder, file)).getroot(), '_item_' in file or file.startswith('item_'))
            total += len(found)
            for line in found:
                print('%s: %s' % (file, line))
    print('%d faults' % total, file=sys.stderr)


if __name__ == '__main__':
    main()
