#!/usr/bin/env python3
"""Writes src/main/res/values/public.xml: for each resource that exists in res/, the number that the first
commit's R$*.java tables (or a numeric id written in the code, listed in tools/numeric_ids.txt) give it."""
import os, re, glob
ROOT=os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
J=os.path.join(ROOT,'src/main/java'); RES=os.path.join(ROOT,'src/main/res')
known={}
for f in glob.glob(J+'/**/R$*.java', recursive=True):
    t=os.path.basename(f)[2:-5]
    for n,v in re.findall(r'int\s+(\w+)\s*=\s*(0x[0-9a-fA-F]+|\d+)\s*;', open(f,encoding='utf-8').read()):
        known[(t,n)]=int(v,0)
nf=os.path.join(ROOT,'tools/numeric_ids.txt')
if os.path.exists(nf):
    for line in open(nf):
        p=line.split('#')[0].split()
        if len(p)==3: known[(p[0],p[1])]=int(p[2],0)
exist=set()
for f in glob.glob(RES+'/values*/*.xml'):
    if f.endswith('public.xml'): continue
    s=open(f,encoding='utf-8').read()
    for tag,n in re.findall(r'<(string|color|dimen|style|bool|integer|string-array|integer-array|array|plurals|attr)\s[^>]*?name="([\w.]+)"', s):
        t={'string-array':'array','integer-array':'array'}.get(tag,tag)
        exist.add((t,n.replace('.','_')))
    for n in re.findall(r'<item[^>]*type="id"[^>]*name="(\w+)"', s): exist.add(('id',n))
for d in glob.glob(RES+'/*'):
    t=os.path.basename(d).split('-')[0]
    if t=='values': continue
    for f in os.listdir(d): exist.add((t,f.split('.')[0]))
# aapt (v1) gives attr the first type id; anim (0x01) and animator (0x02) can't be pinned beside it.
rows=sorted((v,t,n) for (t,n),v in known.items() if (t,n) in exist and t not in ('anim', 'animator'))
out=['<?xml version="1.0" encoding="utf-8"?>','<resources>']
out+=['    <public type="%s" name="%s" id="0x%08x" />'%(t,n,v) for v,t,n in rows]
out.append('</resources>')
open(os.path.join(RES,'values/public.xml'),'w').write('\n'.join(out)+'\n')
print(len(rows),'pinned')
