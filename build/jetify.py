#!/usr/bin/env python3
"""Rewrites support-library class names to their AndroidX names in compiled .class files (in place).

The served io.github.scwang90 SmartRefreshLayout AARs are built against the old support library; an Android
build runs them through Jetifier. This does the same name mapping for the classes they name.
Usage: jetify.py DIR...   (every .class file under each DIR)
"""
import os
import struct
import sys

MAP = [
    ('android/support/annotation/', 'androidx/annotation/'),
    ('android/support/v4/app/FragmentActivity', 'androidx/fragment/app/FragmentActivity'),
    ('android/support/v4/app/FragmentManager', 'androidx/fragment/app/FragmentManager'),
    ('android/support/v4/app/Fragment', 'androidx/fragment/app/Fragment'),
    ('android/support/v4/view/NestedScrollingParentHelper', 'androidx/core/view/NestedScrollingParentHelper'),
    ('android/support/v4/view/NestedScrollingChildHelper', 'androidx/core/view/NestedScrollingChildHelper'),
    ('android/support/v4/view/NestedScrollingParent', 'androidx/core/view/NestedScrollingParent'),
    ('android/support/v4/view/NestedScrollingChild', 'androidx/core/view/NestedScrollingChild'),
    ('android/support/v4/view/ScrollingView', 'androidx/core/view/ScrollingView'),
    ('android/support/v4/view/ViewCompat', 'androidx/core/view/ViewCompat'),
    ('android/support/v4/view/ViewPager', 'androidx/viewpager/widget/ViewPager'),
    ('android/support/v4/widget/NestedScrollView', 'androidx/core/widget/NestedScrollView'),
    ('android/support/v4/content/ContextCompat', 'androidx/core/content/ContextCompat'),
    ('android/support/v7/widget/RecyclerView', 'androidx/recyclerview/widget/RecyclerView'),
    ('android/support/design/widget/AppBarLayout', 'com/google/android/material/appbar/AppBarLayout'),
    ('android/support/design/widget/CoordinatorLayout', 'androidx/coordinatorlayout/widget/CoordinatorLayout'),
]
# constant pool entry sizes after the tag byte (tag 1 = Utf8 has its own length)
SIZES = {3: 4, 4: 4, 5: 8, 6: 8, 7: 2, 8: 2, 9: 4, 10: 4, 11: 4, 12: 4, 15: 3, 16: 2, 17: 4, 18: 4, 19: 2, 20: 2}


def rename(raw):
    for old, new in MAP:
        raw = raw.replace(old.encode('ascii'), new.encode('ascii'))
    return raw


def jetify(data):
    count = struct.unpack('>H', data[8:10])[0]
    out = bytearray(data[:10])
    i = 10
    n = 1
    changed = False
    while n < count:
        tag = data[i]
        if tag == 1:
            length = struct.unpack('>H', data[i + 1:i + 3])[0]
            raw = rename(data[i + 3:i + 3 + length])
            if len(raw) != length or raw != data[i + 3:i + 3 + length]:
                changed = True
            out += bytes([1]) + struct.pack('>H', len(raw)) + raw
            i += 3 + length
            n += 1
        else:
            size = SIZES[tag]
            out += data[i:i + 1 + size]
            i += 1 + size
            n += 2 if tag in (5, 6) else 1
    out += data[i:]
    return bytes(out) if changed else None


def main(dirs):
    done = 0
    for top in dirs:
        for dirpath, _, files in os.walk(top):
            for name in files:
                if name.endswith('.class'):
                    path = os.path.join(dirpath, name)
                    with open(path, 'rb') as f:
                        result = jetify(f.read())
                    if result is not None:
                        with open(path, 'wb') as f:
                            f.write(result)
                        done += 1
    print('jetify: %d class files rewritten' % done)


if __name__ == '__main__':
    main(sys.argv[1:])
