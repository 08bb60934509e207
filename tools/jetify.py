#!/usr/bin/env python3
"""Jetifier's work for the few support-library names that prebuilt libraries still use (ARouter 1.5.2 was
built against android.support): rewrites them in the constant pool of the given class files to their
AndroidX names, as the Android Gradle build does with android.enableJetifier=true.
usage: jetify.py CLASS_FILE..."""
import re
import struct
import sys

MAP = [
    (rb'android/support/v4/app/Fragment(?![A-Za-z0-9_])', b'androidx/fragment/app/Fragment'),
    (rb'android/support/v4/app/ActivityCompat(?![A-Za-z0-9_])', b'androidx/core/app/ActivityCompat'),
    (rb'android/support/v4/app/ActivityOptionsCompat(?![A-Za-z0-9_])', b'androidx/core/app/ActivityOptionsCompat'),
    (rb'android/support/annotation/', b'androidx/annotation/'),
]
SIZES = {3: 4, 4: 4, 5: 8, 6: 8, 7: 2, 8: 2, 9: 4, 10: 4, 11: 4, 12: 4, 15: 3, 16: 2, 17: 4, 18: 4, 19: 2, 20: 2}

for path in sys.argv[1:]:
    data = open(path, 'rb').read()
    count = struct.unpack('>H', data[8:10])[0]
    out, pos, i = [data[:10]], 10, 1
    while i < count:
        tag = data[pos]
        if tag == 1:
            length = struct.unpack('>H', data[pos + 1:pos + 3])[0]
            text = data[pos + 3:pos + 3 + length]
            for pattern, name in MAP:
                text = re.sub(pattern, name, text)
            out.append(bytes([1]) + struct.pack('>H', len(text)) + text)
            pos += 3 + length
        else:
            out.append(data[pos:pos + 1 + SIZES[tag]])
            pos += 1 + SIZES[tag]
        i += 2 if tag in (5, 6) else 1
    out.append(data[pos:])
    open(path, 'wb').write(b''.join(out))
