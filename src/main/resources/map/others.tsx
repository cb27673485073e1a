<?xml version="1.0" encoding="UTF-8"?>
<tileset name="others" tilewidth="86" tileheight="86" tilecount="16" columns="0">
 <tile id="0"><properties><property name="type" value="X"/></properties><image width="86" height="86" source="tileOthers.png"/></tile>
 <tile id="1"><properties><property name="type" value="Y"/></properties><image width="86" height="86" source="tileOthers.png"/></tile>
 <tile id="2"><properties><property name="type" value="R"/></properties><image width="86" height="86" source="tileOthers.png"/></tile>
 <tile id="3"><properties><property name="type" value="S"/></properties><image width="86" height="86" source="tileOthers.png"/></tile>
 <tile id="4"><properties><property name="type" value="1"/></properties><image width="86" height="86" source="tileOthers.png"/></tile>
 <tile id="5"><properties><property name="type" value="2"/></properties><image width="86" height="86" source="tileOthers.png"/></tile>
 <tile id="6"><properties><property name="type" value="3"/></properties><image width="86" height="86" source="tileOthers.png"/></tile>
 <tile id="7"><properties><property name="type" value="4"/></properties><image width="86" height="86" source="tileOthers.png"/></tile>
 <tile id="8"><properties><property name="type" value="5"/></properties><image width="86" height="86" source="tileOthers.png"/></tile>
 <tile id="9"><properties><property name="type" value="6"/></properties><image width="86" height="86" source="tileOthers.png"/></tile>
 <tile id="10"><properties><property name="type" value="up"/></properties><image width="86" height="86" source="tileOthers.png"/></tile>
 <tile id="11"><properties><property name="type" value="down"/></properties><image width="86" height="86" source="tileOthers.png"/></tile>
 <tile id="12"><properties><property name="type" value="left"/></properties><image width="86" height="86" source="tileOthers.png"/></tile>
 <tile id="13"><properties><property name="type" value="right"/></properties><image width="86" height="86" source="tileOthers.png"/></tile>
 <tile id="14"><properties><property name="type" value="W"/></properties><image width="86" height="86" source="tileOthers.png"/></tile>
 <tile id="15"><properties><property name="type" value="l"/></properties><image width="86" height="86" source="tileOthers.png"/></tile>
</tileset>
