<?xml version="1.0" encoding="UTF-8"?>
<tileset name="elements" tilewidth="86" tileheight="86" tilecount="27" columns="0">
 <tile id="0"><properties><property name="type" value="A"/></properties><image width="86" height="86" source="tileElements.png"/></tile>
 <tile id="1"><properties><property name="type" value="B"/></properties><image width="86" height="86" source="tileElements.png"/></tile>
 <tile id="2"><properties><property name="type" value="C"/></properties><image width="86" height="86" source="tileElements.png"/></tile>
 <tile id="3"><properties><property name="type" value="D"/></properties><image width="86" height="86" source="tileElements.png"/></tile>
 <tile id="4"><properties><property name="type" value="E"/></properties><image width="86" height="86" source="tileElements.png"/></tile>
 <tile id="5"><properties><property name="type" value="A2"/></properties><image width="86" height="86" source="tileElements.png"/></tile>
 <tile id="6"><properties><property name="type" value="B2"/></properties><image width="86" height="86" source="tileElements.png"/></tile>
 <tile id="7"><properties><property name="type" value="C2"/></properties><image width="86" height="86" source="tileElements.png"/></tile>
 <tile id="8"><properties><property name="type" value="D2"/></properties><image width="86" height="86" source="tileElements.png"/></tile>
 <tile id="9"><properties><property name="type" value="E2"/></properties><image width="86" height="86" source="tileElements.png"/></tile>
 <tile id="10"><properties><property name="type" value="A3"/></properties><image width="86" height="86" source="tileElements.png"/></tile>
 <tile id="11"><properties><property name="type" value="B3"/></properties><image width="86" height="86" source="tileElements.png"/></tile>
 <tile id="12"><properties><property name="type" value="C3"/></properties><image width="86" height="86" source="tileElements.png"/></tile>
 <tile id="13"><properties><property name="type" value="D3"/></properties><image width="86" height="86" source="tileElements.png"/></tile>
 <tile id="14"><properties><property name="type" value="E3"/></properties><image width="86" height="86" source="tileElements.png"/></tile>
 <tile id="15"><properties><property name="type" value="G"/></properties><image width="86" height="86" source="tileElements.png"/></tile>
 <tile id="16"><properties><property name="type" value="H"/></properties><image width="86" height="86" source="tileElements.png"/></tile>
 <tile id="17"><properties><property name="type" value="I"/></properties><image width="86" height="86" source="tileElements.png"/></tile>
 <tile id="18"><properties><property name="type" value="J"/></properties><image width="86" height="86" source="tileElements.png"/></tile>
 <tile id="19"><properties><property name="type" value="L"/></properties><image width="86" height="86" source="tileElements.png"/></tile>
 <tile id="20"><properties><property name="type" value="M"/></properties><image width="86" height="86" source="tileElements.png"/></tile>
 <tile id="21"><properties><property name="type" value="N"/></properties><image width="86" height="86" source="tileElements.png"/></tile>
 <tile id="22"><properties><property name="type" value="O"/></properties><image width="86" height="86" source="tileElements.png"/></tile>
 <tile id="23"><properties><property name="type" value="V"/></properties><image width="86" height="86" source="tileElements.png"/></tile>
 <tile id="24"><properties><property name="type" value="#"/></properties><image width="86" height="86" source="tileElements.png"/></tile>
 <tile id="25"><properties><property name="type" value="^"/></properties><image width="86" height="86" source="tileElements.png"/></tile>
 <tile id="26"><properties><property name="type" value="*"/></properties><image width="86" height="86" source="tileElements.png"/></tile>
</tileset>
