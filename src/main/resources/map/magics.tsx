<?xml version="1.0" encoding="UTF-8"?>
<tileset name="magics" tilewidth="86" tileheight="86" tilecount="8" columns="0">
 <tile id="0"><properties><property name="type" value="a"/></properties><image width="86" height="86" source="tileMagics.png"/></tile>
 <tile id="1"><properties><property name="type" value="b"/></properties><image width="86" height="86" source="tileMagics.png"/></tile>
 <tile id="2"><properties><property name="type" value="c"/></properties><image width="86" height="86" source="tileMagics.png"/></tile>
 <tile id="3"><properties><property name="type" value="e"/></properties><image width="86" height="86" source="tileMagics.png"/></tile>
 <tile id="4"><properties><property name="type" value="g"/></properties><image width="86" height="86" source="tileMagics.png"/></tile>
 <tile id="5"><properties><property name="type" value="h"/></properties><image width="86" height="86" source="tileMagics.png"/></tile>
 <tile id="6"><properties><property name="type" value="j"/></properties><image width="86" height="86" source="tileMagics.png"/></tile>
 <tile id="7"><properties><property name="type" value="k"/></properties><image width="86" height="86" source="tileMagics.png"/></tile>
</tileset>
