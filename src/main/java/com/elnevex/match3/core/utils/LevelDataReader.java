/*
 * Turns a Tiled level map into a LevelDataDefinition. loadLevelData copies the map's properties
 * into a string map and builds a tile-id to type-code mapping from the named tilesets. It then
 * reads each named tile layer into a grid of type codes indexed [y][x], and finally parses moves,
 * targets, star scores, element chances and boss types from the properties. Intermediate results
 * live in static fields that each load overwrites, and "all" target counts are computed from those
 * fields, so loads must not overlap. read and getLevelData load a plain .tmx file by path or level
 * number.
 */
package com.elnevex.match3.core.utils;

import com.badlogic.gdx.maps.MapProperties;
import com.badlogic.gdx.maps.tiled.TiledMap;
import com.badlogic.gdx.maps.tiled.TiledMapTile;
import com.badlogic.gdx.maps.tiled.TiledMapTileLayer;
import com.badlogic.gdx.maps.tiled.TiledMapTileLayer.Cell;
import com.badlogic.gdx.maps.tiled.TiledMapTileSet;
import com.badlogic.gdx.maps.tiled.TiledMapTileSets;
import com.badlogic.gdx.maps.tiled.TmxMapLoader;
import com.elnevex.match3.core.entity.LevelDataDefinition;
import com.elnevex.match3.core.entity.PassCondition;
import com.elnevex.match3.core.enums.ElementType;
import com.elnevex.match3.core.enums.PassConditionType;
import com.elnevex.match3.core.enums.TileType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class LevelDataReader {
	/**
	 * Map property keys: MOVE, TARGET, SCORES and CHANCE must be present or loading throws, while
	 * BOSS and DOBAD are optional.
	 */
	public static final String MOVE = "move";
	public static final String TARGET = "target";
	public static final String BOSS = "boss";
	public static final String TYPE = "type";
	/**
	 * 空的单元格
	 */
	public static final String BLANK = "#";
	/**
	 * 随机的
	 */
	public static final String RANDOM = "@";
	
	/**
	 * Appended to an int in num2Str to turn it into a string.
	 */
	public static final String EMPTY = "";
	
	public static final String SPACE = "*";
	public static final String SCORES = "scores";
	public static final String DOBAD = "doBad";	
	public static final String CHANCE ="chance";
	
	/**
	 * Layer names looked up in the map. Only elements is required; the others give a null grid, or
	 * an empty sequence list for seqs, when absent.
	 */
	public static final String LAYER_ELEMENTS = "elements";
	public static final String LAYER_TILES = "tiles";
	public static final String LAYER_TILES_2 = "tiles2";
	public static final String LAYER_MAPS = "maps";
	public static final String LAYER_MAPGROUPS = "mapGroups";
	public static final String LAYER_CONVEYORS = "conveyors";
	public static final String LAYER_WATERS="waters";
	public static final String LAYER_FOGS="fogs";
    public static final String LAYER_SEQS = "seqs";
    public static final String LAYER_DROPS = "drops";
    public static final String LAYER_MAGICS = "magics";
    public static final String LAYER_NUMBERS = "numbers";
    public static final String LAYER_DROPLTS = "dropLTs";
    public static final String LAYER_DROPRTS = "dropRTs";
    public static final String LAYER_DROPOTHERS = "dropOthers";
    
    /**
     * Tilesets whose tiles' type properties form the id-to-code mapping; a missing tileset is
     * skipped.
     */
    public static final String TILE_SET_ELEMENTS = "elements";
    public static final String TILE_SET_MAGICS = "magics";
    public static final String TILE_SET_NUMBERS="numbers";
    public static final String TILE_SET_OTHERS = "others";
    public static final String TILE_SET_DROPS = "drops";
    
	/**
	 * 用来存放模型属性的Map
	 */
	static Map<String, String> propertyMap;
	/**
	 * 关卡数据
	 */
	static String[][] elementsData;
	/**
	 * Each grid is indexed [y][x] in layer coordinates. A null cell means the layer has no tile
	 * there, and a null grid means the layer does not exist.
	 */
	static String[][] tilesData;
	static String[][] mapsData;
	static String[][] tilesData2;
	static String[][] conveyorsData;
	static String[][] watersData;
	static String[][] fogsData;
    static List<String> seqsList;
	static String[][] drops;
	static String[][] dropLTs;
	static String[][] dropRTs;
	static String[][] dropOthers;

    /**
     * Three thresholds taken from the scores property, for example "1000,2000,3000" gives
     * {1000,2000,3000}.
     */
    static int[] starScores;
	
	//存放mapGroup层的Set集合
	static Set<String> mapGroupSet;
	
	/**
	 * 存放id到类型编码的映射
	 */
	static Map<Integer,String> mappingMap;
	
	final static String BASE_FILE_PATH = "/Users/dev/Workspace/Fruit3/android/assets/map/";

	/**
	 * Parses the target property, written as key:value pairs joined by commas. The pass condition
	 * type comes from the text before the first colon, which is the first target's key.
	 */
	private static PassCondition buildPasscondition() {
		PassCondition passCondition = new PassCondition();
		Map<String, Integer> targetMap = passCondition.getTargetMap();
		//设置步数
		passCondition.setMoveLimit(Integer.parseInt(propertyMap.get(MOVE).toString()));
		String target = propertyMap.get(TARGET).toString();
		
		passCondition.setPassConditionType(PassConditionType.getType(target.substring(0,target.indexOf(":"))));
		//填充targetMap数据
		if (target.contains(",")) {//多个目标的情况
			String[] targets = target.split(",");
			for (String item : targets) {
				String[] itemParts = item.split(":");
				String key = itemParts[0];
				String value = itemParts[1];
				// A value of "all" is replaced by getTypeCount for that key, which reads the grids
				// already loaded; any other value must parse as an integer.
				targetMap.put(key, "all".equals(value) ? getTypeCount(key) : Integer.parseInt(value));
			}
		} else {//单个目标的情况
			String[] itemParts = target.split(":");
			String key = itemParts[0];
			String value = itemParts[1];
			targetMap.put(key, "all".equals(value) ? getTypeCount(key) : Integer.parseInt(value));
		}
		// The optional boss property is a comma-separated list stored as the condition's match
		// types.
		if(propertyMap.get(BOSS)!=null) {
			String[] bossTypeStrs = propertyMap.get(BOSS).split(",");
			List<String> macthTypes = new ArrayList<String>();
			for(String bossType:bossTypeStrs) {
				macthTypes.add(bossType);
			}
			passCondition.setMacthTypes(macthTypes);
		}
		return passCondition;
	}

	/**
	 * Returns null when the layer is absent or the cell is empty. An occupied cell whose tile id
	 * has no mapped type is treated as a map error and throws.
	 */
	private static String getCellValue(
			TiledMapTileLayer mapLayer,int x,int y,
			Map<Integer,String> mappingNameMap){
		String cellValue = null;
		if(mapLayer!=null){
			Cell cell = mapLayer.getCell(x, y);
			if(cell!=null){
				int cellTileID = cell.getTile().getId();
				cellValue = mappingNameMap.get(cellTileID);
				if(cellValue==null)throw new IllegalStateException("id ="+cellTileID+" not defined!");
			}
		}
		return cellValue;
	}
	
	public static LevelDataDefinition getLevelData(int level){
		return read("map/level_"+num2Str(level)+".tmx");
	}
	
	/**
	 * Counts how much of a target type the board holds at load. For clearTiles it counts tile1
	 * cells in tiles plus tile2 cells in tiles2. For clearBarriers it weights barrier cells, for
	 * findMaps it counts distinct groups, and for guideWaters it counts bath cells. Any other type
	 * gives 0.
	 */
	private static int getTypeCount(String type) {
		int count =0;
		if(PassConditionType.clearTiles.getType().equals(type)){
			if(tilesData!=null){
				for (int i = 0; i < tilesData.length; i++) {
					String[] line = tilesData[i];
					for (int j = 0; j < line.length; j++) {
						String cellValue = tilesData[i][j];
						count = TileType.tile1.code.equals(cellValue)?count+1:count;
					}
				}
			}
			if(tilesData2!=null){
				for (int i = 0; i < tilesData2.length; i++) {
					String[] line = tilesData2[i];
					for (int j = 0; j < line.length; j++) {
						String cellValue = tilesData2[i][j];
						count = TileType.tile2.code.equals(cellValue)?count+1:count;
					}
				}
			}
		}else if(PassConditionType.clearBarriers.getType().equals(type)){
			for (int i = 0; i < elementsData.length; i++) {
				String[] line = elementsData[i];
				for (int j = 0; j < line.length; j++) {
					String cellValue = elementsData[i][j];
					if(cellValue!=null){
						// contains is used rather than equals because element cells can carry a
						// "|magic" suffix. The first code that matches, in the order barrier,
						// barrierTwo, barrierThree, barrierFour, decides whether 1, 2, 3 or 4 is
						// added.
						if(cellValue.contains(ElementType.barrier.code)) count++;
						else if(cellValue.contains(ElementType.barrierTwo.code)) count+=2;
						else if(cellValue.contains(ElementType.barrierThree.code)) count+=3;
						else if(cellValue.contains(ElementType.barrierFour.code)) count+=4;
					}
				}
			}	
		}else if(PassConditionType.findMaps.getType().equals(type)){
			// Each distinct group code counts as one target. With no maps layers the set is null
			// and the count stays 0.
			if(mapGroupSet!=null) return mapGroupSet.size();
		}else if(PassConditionType.guideWaters.getType().equals(type)){
			for (int i = 0; i < elementsData.length; i++) {
				String[] line = elementsData[i];
				for (int j = 0; j < line.length; j++) {
					String cellValue = elementsData[i][j];
					count = ElementType.bath.code.equals(cellValue)?count+1:count;
				}
			}
		}
		return count;
	}
	/**
	 * 读取关卡元素数据
	 */
	private static String[][] loadElementsData(TiledMap map,
			Map<Integer,String> mappingNameMap) {
		// The elements layer sets the grid size and must exist; magics and numbers may be absent.
		TiledMapTileLayer elementLayer = (TiledMapTileLayer)map.getLayers().get(LAYER_ELEMENTS);
		TiledMapTileLayer magicLayer =(TiledMapTileLayer)map.getLayers().get(LAYER_MAGICS);
		TiledMapTileLayer numberLayer =(TiledMapTileLayer)map.getLayers().get(LAYER_NUMBERS);
		int width = elementLayer.getWidth();
		int height = elementLayer.getHeight();
		
		String[][] elementsData = new String[height][];
		for (int h = 0; h < height; h++) {
			elementsData[h] = new String[width];
			for (int w = 0; w < width; w++) {
				String type = getCellValue(elementLayer, w, h, mappingNameMap);
				String magic = getCellValue(magicLayer, w, h, mappingNameMap);
				String number = getCellValue(numberLayer, w, h, mappingNameMap);
				// Empty element cells become RANDOM. A magic overlay is appended after a bar, and
				// a number is added only alongside a magic: type A with magic M and number 3 gives
				// "A|M3", while a number without a magic is dropped.
				type = type==null?RANDOM:type;
				if(magic!=null) {
					type = type +"|"+magic;
					if(number!=null) {
						type = type + number;
					}
				}
				elementsData[h][w] = type;
			}
		}
		return elementsData;
	}

	/**
	 * Generic grid reader that stores each cell's mapped code, or null for empty cells. It returns
	 * null for a missing layer so callers can tell an absent layer from an empty one.
	 */
	private static String[][] loadLayerDatas(TiledMap map,
										   Map<Integer,String> mappingNameMap, String layerName) {
		TiledMapTileLayer mapLayer = (TiledMapTileLayer)map.getLayers().get(layerName);
		if(mapLayer!=null){
			int width = mapLayer.getWidth();
			int height = mapLayer.getHeight();

			String[][] mapDatas = new String[height][];
			for (int h = 0; h < height; h++) {
				mapDatas[h] = new String[width];
				for (int w = 0; w < width; w++) {
					mapDatas[h][w] = getCellValue(mapLayer, w, h, mappingNameMap);
				}
			}
			return mapDatas;
		}
		return null;
	}

	/**
	 * Order matters here. mappingMap must exist before any grid is read, and the grids and
	 * mapGroupSet must be filled before buildPasscondition, which reads them to resolve "all"
	 * targets.
	 */
	public static LevelDataDefinition loadLevelData(TiledMap map) {
		LevelDataDefinition levelData = new LevelDataDefinition();
		//读取属性
		propertyMap = new HashMap<String, String>(10);
		MapProperties mapProperties = map.getProperties();
		Iterator<String> it = mapProperties.getKeys();
		while (it.hasNext()) {
			String key = it.next();
			// Values are kept as strings via toString, so numeric properties are parsed again
			// below.
			String value = mapProperties.get(key).toString();
			propertyMap.put(key, value);
		}
		mappingMap = loadMappings(map);
		elementsData = loadElementsData(map,mappingMap);
		tilesData = loadLayerDatas(map,mappingMap,LAYER_TILES);
		tilesData2 = loadLayerDatas(map,mappingMap,LAYER_TILES_2);
		mapsData = loadMapsData(map, mappingMap);
		conveyorsData = loadLayerDatas(map,mappingMap,LAYER_CONVEYORS);
		watersData = loadLayerDatas(map,mappingMap,LAYER_WATERS);
		fogsData =  loadLayerDatas(map,mappingMap,LAYER_FOGS);
		seqsList = loadSeqsList(map, mappingMap);

		drops = loadLayerDatas(map, mappingMap ,LAYER_DROPS);
		dropLTs = loadLayerDatas(map, mappingMap ,LAYER_DROPLTS);
		dropRTs = loadLayerDatas(map, mappingMap ,LAYER_DROPRTS);
		dropOthers = loadLayerDatas(map, mappingMap ,LAYER_DROPOTHERS);
		String[] strs = propertyMap.get(SCORES).toString().split(",");
		// Only the first three comma-separated scores are used; fewer than three throws.
		starScores = new int[] {Integer.parseInt(strs[0]),Integer.parseInt(strs[1]),Integer.parseInt(strs[2])};

		Map<String, Integer> chance = levelData.getElementChance();
		//填充元素出现概率数据
		String[] mChances = propertyMap.get(CHANCE).toString().split(",");
		for (String item : mChances) {
			String[] itemParts = item.split(":");
			String key = itemParts[0];
			String value = itemParts[1];
			chance.put(key.trim(),Integer.parseInt(value.trim()));
		}
		
		levelData.setElementsData(elementsData);
		levelData.setTilesData(tilesData);

		levelData.setTilesData2(tilesData2);
		levelData.setMapsData(mapsData);
		levelData.setConveyorsData(conveyorsData);
		levelData.setWatersData(watersData);
		levelData.setFogsData(fogsData);
		levelData.setDrops(drops);
		levelData.setDropLTs(dropLTs);
		levelData.setDropRTs(dropRTs);
		levelData.setDropOthers(dropOthers);
		levelData.setSeqsList(seqsList);
		

		levelData.setStarScores(starScores);

		// doBad defaults to true when the property is missing; any value other than "true",
		// ignoring case, parses as false.
		if(propertyMap.get(DOBAD)!=null){
			levelData.setDoBad(Boolean.parseBoolean(propertyMap.get(DOBAD)));
		}else{
			levelData.setDoBad(true);
		}
		levelData.setPassCondition(buildPasscondition());

		return levelData;
	}

	/**
	 * Only tiles with a type property are recorded, and a later tileset overwrites an earlier
	 * entry for the same id.
	 */
	private static void loadMapping(TiledMapTileSet tileSet,Map<Integer,String> mappingNameMap){
		if(tileSet!=null){
			for(TiledMapTile tile : tileSet){
				Object data = tile.getProperties().get(TYPE);
				if(data!=null){
					mappingNameMap.put(tile.getId(), data.toString());
				}
			}
		}
	}
	
	/**
	 * 读取每个瓦片上的mapping信息
	 */
	private static Map<Integer, String> loadMappings(TiledMap map) {
		TiledMapTileSets tileSets =map.getTileSets();
		HashMap<Integer, String> mappingNameMap = new HashMap<Integer, String>(32);
		TiledMapTileSet elementsTileSet = tileSets.getTileSet(TILE_SET_ELEMENTS);
		TiledMapTileSet magicsTileSet = tileSets.getTileSet(TILE_SET_MAGICS);
		TiledMapTileSet numbersTileSet = tileSets.getTileSet(TILE_SET_NUMBERS);
		TiledMapTileSet othersTileSet = tileSets.getTileSet(TILE_SET_OTHERS);
		TiledMapTileSet dropsTileSet = tileSets.getTileSet(TILE_SET_DROPS);

		loadMapping(elementsTileSet, mappingNameMap);
		loadMapping(magicsTileSet, mappingNameMap);
		loadMapping(numbersTileSet, mappingNameMap);
		loadMapping(othersTileSet, mappingNameMap);
		loadMapping(dropsTileSet, mappingNameMap);
		return mappingNameMap;
	}
	/**
	 * 读取地图信息
	 */
	private static String[][] loadMapsData(TiledMap map, Map<Integer,String> mappingNameMap) {
		TiledMapTileLayer mapLayer = (TiledMapTileLayer)map.getLayers().get(LAYER_MAPS);
		TiledMapTileLayer mapGroupLayer = (TiledMapTileLayer)map.getLayers().get(LAYER_MAPGROUPS);
		// Cleared first so that a level without maps layers does not keep the previous level's
		// groups for getTypeCount.
		mapGroupSet = null;
		// Both the maps and mapGroups layers are needed. A cell is set to "mapCode|groupCode" only
		// where both layers have a tile; otherwise it stays null.
		if(mapLayer==null||mapGroupLayer==null)return null;
		int width = mapLayer.getWidth();
		int height = mapLayer.getHeight();
		
		String[][] mapDatas = new String[height][];
		mapGroupSet = new HashSet<String>();
		
		for (int h = 0; h < height; h++) {
			mapDatas[h] = new String[width];
			for (int w = 0; w < width; w++) {
				String mapCode = getCellValue(mapLayer, w, h, mappingNameMap);
				String groupCode = getCellValue(mapGroupLayer, w, h, mappingNameMap);
				if(mapCode!=null&&groupCode!=null){
					mapDatas[h][w] = mapCode + "|" + groupCode;
					//mapGroupSet中存放的是组
					mapGroupSet.add(groupCode);
				}
			}
		}
		
		return mapDatas;
	}
	/**
	 * Reads the seqs layer from the highest y row down, left to right, skipping empty cells. In
	 * libGDX's bottom-up layer coordinates this is top-to-bottom reading order.
	 */
	private static List<String> loadSeqsList(TiledMap map, Map<Integer,String> mappingNameMap) {
		List<String> seqs = new ArrayList<String>();
		TiledMapTileLayer seqLayer = (TiledMapTileLayer)map.getLayers().get(LAYER_SEQS);
		if(seqLayer!=null){
			int width = seqLayer.getWidth();
			int height = seqLayer.getHeight();
			for (int h = height-1; h >= 0; h--) {
				for (int w = 0; w < width; w++) {
					Cell cell =  seqLayer.getCell(w, h);
					if(cell!=null){
						int cellTileID = cell.getTile().getId();
						String cellValue = mappingNameMap.get(cellTileID);
						if(cellValue==null) throw new RuntimeException("id = "+cellTileID + " not define.");
						seqs.add(cellValue);
					}
				}	
			}
		}
		return seqs;
	}
	
	/**
	 * Loads level 1 from map/level_001.tmx and prints the resulting definition.
	 */
	public  static void main(String[] args) {
		LevelDataDefinition def=
                getLevelData(1);
		System.out.println(def);
	}
	
	/**
	 * 整形数据转换成String类型,用来匹配文件名
	 * 如： 3->"003",100->"100"
	 */
    public static String num2Str(int num){
    	// Pads to three digits: 3 gives "003" and 42 gives "042". Numbers of 100 and above are
    	// returned as-is, and negatives get "00" in front, so -5 gives "00-5".
    	return num>=100?(num+EMPTY):(num>=10?("0"+num):("00"+num));
    }
    /**
     * 控制台打印二维数组信息
     */
    public static void print(String[][] dataMap){
		// Rows are printed in array order with tab-separated cells; null cells print as "null".
		for (int i = 0; i < dataMap.length; i++) {
			String[] temps = dataMap[i];
			for (int j = 0; j < temps.length; j++) {
				System.out.print(dataMap[i][j]+"\t");
			}
			System.out.println();
		}
	}
    /**
     * Loads the file through CustomTmxMapLoader with default parameters and no decryption, then
     * hands the map to loadLevelData.
     */
    public static LevelDataDefinition read(String tmxPath){
    	TmxMapLoader.Parameters params=new TmxMapLoader.Parameters();
		CustomTmxMapLoader mapLoader = new CustomTmxMapLoader();
		TiledMap map=mapLoader.load(tmxPath,params);
		return loadLevelData(map);
    }
}
