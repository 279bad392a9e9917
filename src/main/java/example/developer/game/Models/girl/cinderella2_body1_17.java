/*
 * Builds one fixed mesh entirely from literal data. createArrays registers six attribute arrays
 * and nine index arrays with inherited lists, sets two inherited scale fields, and only then hands
 * control to the base class. The attribute arrays carry a type tag of 0, 1 or 2, and two
 * consecutive arrays share each tag, so each kind of data is split across a pair. The index arrays
 * are laid out as runs of three rows, and several runs straddle the boundary between one Triangles
 * class and the next, so the nine arrays only line up when read back to back in the order they are
 * added. Nothing is computed at run time; every number comes from the constants below.
 */
package example.developer.game.Models.girl;

import app.render.Mesh;

/**
 * Overrides only createArrays. The lists containers and trianglesContainers and the fields
 * containersScale and textureScale are inherited from Mesh, so the data defined here is exposed
 * only by being placed in those fields.
 */
public class cinderella2_body1_17 extends Mesh{

	
	@Override
	public void createArrays(){
		// Adds the attribute parts in the order Part0 to Part5, which keeps the two arrays of each
		// type tag next to each other: tags 0, 0, 1, 1, 2, 2. The inner classes are non-static, so
		// each new Part is bound to this mesh instance.
		containers.add(new Part0());
		containers.add(new Part1());
		containers.add(new Part2());
		containers.add(new Part3());
		containers.add(new Part4());
		containers.add(new Part5());

		// Keep these nine in this order. Triangles0 ends on the first row of a three-row run whose
		// other two rows open Triangles1, and similar splits sit between 1 and 2, 3 and 4, 4 and
		// 5, 6 and 7, and 7 and 8. Read back to back, the nine arrays hold 840 rows, that is 280
		// runs. Reordering or dropping one array would throw every later run out of step.
		trianglesContainers.add(new Triangles0());
		trianglesContainers.add(new Triangles1());
		trianglesContainers.add(new Triangles2());
		trianglesContainers.add(new Triangles3());
		trianglesContainers.add(new Triangles4());
		trianglesContainers.add(new Triangles5());
		trianglesContainers.add(new Triangles6());
		trianglesContainers.add(new Triangles7());
		trianglesContainers.add(new Triangles8());


		// Both scale fields are plain assignments made before super.createArrays(), so the base
		// implementation sees these values and not whatever the fields held before.
		containersScale = 174.22513F;
		// Set next to containersScale and before the base call for the same reason; this value is
		// much larger than containersScale, so the two are not interchangeable.
		textureScale = 13521.722F;
		
		
		// Runs last, so the base implementation sees all six attribute parts, all nine index parts
		// and both scale values. If this call moved above the adds, it would run while the lists
		// still lacked this mesh's data.
		super.createArrays();
	}
	/**
	 * First of the two arrays tagged 0. Its shorts repeat in threes, starting (-948, -1757, 7875)
	 * and then (-972, -1762, 7756), and the third value of each trio is the largest by far, lying
	 * between roughly 7000 and 10000.
	 */
	class Part0 extends AttributeContainer {

		/**
		 * An inner-class constructor, so it can only be called through an enclosing
		 * cinderella2_body1_17, as createArrays does with new Part0().
		 */
		public Part0 () {
			// Runs AttributeContainer's no-argument constructor first, so any default that
			// constructor gives type or val is overwritten by the two assignments below.
			super();

			// Tag 0 is shared with Part1 only; Parts 2 to 5 use tags 1 and 2.
			type = 0;
			// Each literal is an int cast to short. Every value here lies well inside the short
			// range of -32768 to 32767, so the casts leave the numbers unchanged.
			val = new short[]{ //coords
					(short)(-948),(short)(-1757),(short)(7875),(short)(-972),(short)(-1762),(short)(7756),(short)(-1015),(short)(-1574),(short)(7835),(short)(-997),(short)(-1578),(short)(7899),(short)(-1036),(short)(-1811),(short)(7697),(short)(-1059),(short)(-1585),(short)(7805),(short)(-1114),(short)(-1871),(short)(7744),(short)(-1105),(short)(-1604),(short)(7827),(short)(-1133),(short)(-1918),(short)(7845),(short)(-1125),(short)(-1620),(short)(7889),(short)(-1093),(short)(-1919),(short)(7951),(short)(-1108),(short)(-1624),(short)(7954),(short)(-1044),(short)(-1864),(short)(8022),(short)(-1064),(short)(-1614),(short)(7983),(short)(-978),(short)(-1799),(short)(7986),(short)(-1018),(short)(-1595),(short)(7961),(short)(-1102),(short)(-519),(short)(7969),(short)(-1066),(short)(-532),(short)(8095),(short)(-1196),(short)(-527),(short)(7912),(short)(-1293),(short)(-552),(short)(7958),(short)(-1336),(short)(-578),(short)(8080),(short)(-1300),(short)(-592),(short)(8206),(short)(-1206),(short)(-583),(short)(8263),(short)(-1109),(short)(-559),(short)(8216),(short)(-1171),(short)(-188),(short)(8022),(short)(-1126),(short)(-279),(short)(8115),(short)(-1267),(short)(-68),(short)(7988),(short)(-1346),(short)(-91),(short)(8029),(short)(-1363),(short)(-243),(short)(8120),(short)(-1317),(short)(-334),(short)(8213),(short)(-1238),(short)(-314),(short)(8254),(short)(-1158),(short)(-291),(short)(8214),(short)(-1155),(short)(-100),(short)(8234),(short)(-1153),(short)(5),(short)(8252),(short)(-919),(short)(11),(short)(8979),(short)(-911),(short)(-166),(short)(8969),(short)(-1218),(short)(72),(short)(8279),(short)(-1022),(short)(111),(short)(9014),(short)(-1312),(short)(59),(short)(8298),(short)(-1160),(short)(74),(short)(9053),(short)(-1380),(short)(-24),(short)(8300),(short)(-1251),(short)(-77),(short)(9074),(short)(-1381),(short)(-130),(short)(8282),(short)(-1243),(short)(-255),(short)(9064),(short)(-1316),(short)(-196),(short)(8255),(short)(-1140),(short)(-355),(short)(9029),(short)(-1223),(short)(-184),(short)(8236),(short)(-1002),(short)(-318),(short)(8990),(short)(-657),(short)(-90),(short)(9901),(short)(-643),(short)(-260),(short)(9895),(short)(-769),(short)(6),(short)(9927),(short)(-914),(short)(-23),(short)(9956),(short)(-1007),(short)(-165),(short)(9972),(short)(-993),(short)(-334),(short)(9966),(short)(-881),(short)(-432),(short)(9941),(short)(-736),(short)(-401),(short)(9912),(short)(-1235),(short)(35),(short)(8146),(short)(-1181),(short)(-117),(short)(8172),(short)(-1293),(short)(71),(short)(8104),(short)(-1362),(short)(30),(short)(8111),(short)(-1408),(short)(-61),(short)(8172),(short)(-1371),(short)(-204),(short)(8216),(short)(-1299),(short)(-244),(short)(8246),(short)(-1222),(short)(-208),(short)(8228),(short)(-932),(short)(-2127),(short)(7839),(short)(-953),(short)(-2133),(short)(7773),(short)(-988),(short)(-2146),(short)(7734),(short)(-1017),(short)(-2158),(short)(7746),(short)(-1023),(short)(-2162),(short)(7801),(short)(-1002),(short)(-2156),(short)(7868),(short)(-967),(short)(-2143),(short)(7907),(short)(-938),(short)(-2131),(short)(7895),(short)(687),(short)(-1321),(short)(8142),(short)(736),(short)(-1140),(short)(8141),(short)(743),(short)(-1143),(short)(8074),(short)(693),(short)(-1338),(short)(8021),(short)(783),(short)(-1156),(short)(8039),(short)(748),(short)(-1392),(short)(7959),(short)(832),(short)(-1172),(short)(8056),(short)(834),(short)(-1446),(short)(7998),(short)(862),(short)(-1182),(short)(8115),(short)(869),(short)(-1483),(short)(8099),(short)(855),(short)(-1180),(short)(8182),(short)(846),(short)(-1474),(short)(8210),(short)(816),(short)(-1167),(short)(8217),(short)(808),(short)(-1412),(short)(8282),(short)(766),(short)(-1151),(short)(8200),(short)(735),(short)(-1352),(short)(8250),(short)(812),(short)(-80),(short)(8223),(short)(828),(short)(-79),(short)(8092),(short)(912),(short)(-92),(short)(8023),(short)(1016),(short)(-111),(short)(8055),(short)(1077),(short)(-125),(short)(8171),(short)(1061),(short)(-126),(short)(8302),(short)(976),(short)(-114),(short)(8371),(short)(873),(short)(-94),(short)(8338),(short)(868),(short)(173),(short)(8209),(short)(897),(short)(255),(short)(8103),(short)(983),(short)(372),(short)(8043),(short)(1069),(short)(354),(short)(8073)
			};
		}
	}	
	
	/**
	 * Second array tagged 0, added right after Part0. It keeps the same trio layout and contains
	 * the largest value of the pair, 10000, in the trio (863, 149, 10000).
	 */
	class Part1 extends AttributeContainer {

		/**
		 * Like every Part constructor here, it takes no arguments; all of its data is fixed in the
		 * body.
		 */
		public Part1 () {
			super();

			// Shares tag 0 with Part0, and Part0 comes first in the list, so these values follow
			// Part0's in list order.
			type = 0;
			// Ends with eight trios whose middle value sits near -1700, from (685, -1705, 8076) to
			// (689, -1691, 8199). Removing or inserting a trio anywhere in this array would shift
			// the position of every value after it.
			val = new short[]{ //coords
					(short)(1103),(short)(211),(short)(8174),(short)(1074),(short)(129),(short)(8281),(short)(1001),(short)(153),(short)(8332),(short)(916),(short)(171),(short)(8303),(short)(909),(short)(335),(short)(8270),(short)(753),(short)(150),(short)(9008),(short)(755),(short)(325),(short)(9044),(short)(905),(short)(437),(short)(8304),(short)(857),(short)(425),(short)(9082),(short)(970),(short)(503),(short)(8333),(short)(1000),(short)(390),(short)(9101),(short)(1066),(short)(493),(short)(8340),(short)(1099),(short)(242),(short)(9089),(short)(1136),(short)(414),(short)(8322),(short)(1097),(short)(68),(short)(9053),(short)(1140),(short)(311),(short)(8288),(short)(994),(short)(-31),(short)(9015),(short)(1075),(short)(246),(short)(8259),(short)(852),(short)(2),(short)(8996),(short)(979),(short)(256),(short)(8252),(short)(596),(short)(-89),(short)(9934),(short)(604),(short)(77),(short)(9963),(short)(714),(short)(176),(short)(9991),(short)(863),(short)(149),(short)(10000),(short)(962),(short)(12),(short)(9985),(short)(954),(short)(-154),(short)(9955),(short)(843),(short)(-253),(short)(9927),(short)(695),(short)(-226),(short)(9919),(short)(974),(short)(488),(short)(8196),(short)(932),(short)(336),(short)(8226),(short)(1025),(short)(525),(short)(8148),(short)(1095),(short)(487),(short)(8145),(short)(1152),(short)(397),(short)(8196),(short)(1128),(short)(256),(short)(8245),(short)(1065),(short)(214),(short)(8284),(short)(983),(short)(246),(short)(8274),(short)(685),(short)(-1705),(short)(8076),(short)(674),(short)(-1692),(short)(8144),(short)(714),(short)(-1722),(short)(8034),(short)(745),(short)(-1732),(short)(8042),(short)(759),(short)(-1731),(short)(8096),(short)(748),(short)(-1718),(short)(8165),(short)(719),(short)(-1702),(short)(8207),(short)(689),(short)(-1691),(short)(8199)
			};
		}
	}	
	
	/**
	 * First of the two arrays tagged 1. Unlike the tag 0 data, its values stay small, with
	 * components between -173 and 173. Many trios have one component near that limit, such as
	 * (171, 29, 8) or (3, 26, -172).
	 */
	class Part2 extends AttributeContainer {

		/**
		 * Built the same way as Part0 and Part1; only the tag and the values differ.
		 */
		public Part2 () {
			super();

			// Tag 1 is shared with Part3 only.
			type = 1;
			// Neighbouring trios can be near-duplicates: (171, 29, 8), then (136, 43, -99) and
			// (136, 45, -97), then (171, 28, 7). Merging such look-alike entries would shift the
			// position of every later trio.
			val = new short[]{ //coords
					(short)(171),(short)(29),(short)(8),(short)(136),(short)(43),(short)(-99),(short)(136),(short)(45),(short)(-97),(short)(171),(short)(28),(short)(7),(short)(3),(short)(26),(short)(-172),(short)(0),(short)(48),(short)(-167),(short)(-139),(short)(-9),(short)(-104),(short)(-136),(short)(17),(short)(-107),(short)(-169),(short)(-38),(short)(8),(short)(-173),(short)(-11),(short)(-5),(short)(-137),(short)(-49),(short)(94),(short)(-139),(short)(-26),(short)(100),(short)(-30),(short)(-21),(short)(170),(short)(-11),(short)(-14),(short)(173),(short)(127),(short)(16),(short)(117),(short)(132),(short)(10),(short)(113),(short)(136),(short)(33),(short)(-102),(short)(172),(short)(24),(short)(9),(short)(5),(short)(23),(short)(-172),(short)(-130),(short)(-2),(short)(-115),(short)(-172),(short)(-23),(short)(-7),(short)(-134),(short)(-32),(short)(106),(short)(-4),(short)(-22),(short)(172),(short)(127),(short)(3),(short)(118),(short)(141),(short)(56),(short)(-83),(short)(166),(short)(47),(short)(15),(short)(25),(short)(79),(short)(-152),(short)(-128),(short)(24),(short)(-115),(short)(-171),(short)(-26),(short)(-10),(short)(-127),(short)(-22),(short)(116),(short)(6),(short)(19),(short)(172),(short)(122),(short)(52),(short)(112),(short)(158),(short)(-46),(short)(-56),(short)(146),(short)(70),(short)(-62),(short)(150),(short)(76),(short)(-41),(short)(160),(short)(-42),(short)(-54),(short)(52),(short)(164),(short)(-22),(short)(41),(short)(169),(short)(-6),(short)(-86),(short)(150),(short)(14),(short)(-98),(short)(140),(short)(28),(short)(-162),(short)(56),(short)(26),(short)(-164),(short)(43),(short)(39),(short)(-168),(short)(-42),(short)(6),(short)(-155),(short)(-74),(short)(26),(short)(7),(short)(-113),(short)(131),(short)(-48),(short)(-166),(short)(-11),(short)(123),(short)(-113),(short)(45),(short)(92),(short)(-140),(short)(-46),(short)(142),(short)(57),(short)(81),(short)(152),(short)(-37),(short)(75),(short)(58),(short)(125),(short)(105),(short)(-47),(short)(104),(short)(131),(short)(-99),(short)(27),(short)(140),(short)(-92),(short)(-65),(short)(131),(short)(-10),(short)(-137),(short)(106),(short)(98),(short)(-117),(short)(83),(short)(128),(short)(95),(short)(-69),(short)(173),(short)(8),(short)(-7),(short)(7),(short)(154),(short)(-81),(short)(-125),(short)(103),(short)(-61),(short)(-173),(short)(14),(short)(-10),(short)(-155),(short)(-75),(short)(24),(short)(-30),(short)(-40),(short)(166),(short)(94),(short)(-3),(short)(146),(short)(150),(short)(-85),(short)(-14),(short)(136),(short)(-87),(short)(-63),(short)(57),(short)(-96),(short)(-133),(short)(-61),(short)(-136),(short)(-88),(short)(-73),(short)(-157),(short)(6),(short)(-53),(short)(-155),(short)(56),(short)(16),(short)(-130),(short)(114),(short)(133),(short)(-88),(short)(69),(short)(-168),(short)(28),(short)(31),(short)(-169),(short)(27),(short)(31),(short)(-151),(short)(34),(short)(-79),(short)(-150),(short)(32),(short)(-80),(short)(-25),(short)(31),(short)(-169),(short)(-30),(short)(9),(short)(-171),(short)(117),(short)(7),(short)(-128),(short)(121),(short)(-18),(short)(-123),(short)(171),(short)(-10),(short)(-30),(short)(169),(short)(-36),(short)(-14),(short)(154),(short)(-15),(short)(79),(short)(151),(short)(-39),(short)(75),(short)(38),(short)(2),(short)(169),(short)(57),(short)(-4),(short)(164),(short)(-113),(short)(20),(short)(130),(short)(-107),(short)(26),(short)(134),(short)(-169),(short)(23),(short)(33),(short)(-151),(short)(22),(short)(-82),(short)(-32),(short)(7),(short)(-171),(short)(110),(short)(-12),(short)(-133),(short)(169),(short)(-22),(short)(-31),(short)(149),(short)(-21),(short)(86),(short)(31),(short)(-5),(short)(171),(short)(-107),(short)(14),(short)(135),(short)(-161),(short)(52),(short)(40),(short)(-154),(short)(47),(short)(-65),(short)(-50),(short)(65),(short)(-153),(short)(107),(short)(15),(short)(-135)
			};
		}
	}	
	
	/**
	 * Second and last array tagged 1, added after Part2 and before the tag 2 arrays. Its trios
	 * keep the same small range, for example (168, -27, -34) and (143, -5, 98).
	 */
	class Part3 extends AttributeContainer {

		public Part3 () {
			// The explicit super() call has the same effect here as in Part0: the base constructor
			// runs before the fields below are set.
			super();

			// Same tag as Part2, and Part2 is added first, so these values follow Part2's in list
			// order.
			type = 1;
			// All values fit a short, with the smallest at -173, so the casts keep each value as
			// written.
			val = new short[]{ //coords
					(short)(168),(short)(-27),(short)(-34),(short)(143),(short)(-5),(short)(98),(short)(22),(short)(56),(short)(163),(short)(-96),(short)(78),(short)(122),(short)(-156),(short)(-41),(short)(-63),(short)(-163),(short)(-42),(short)(-42),(short)(-157),(short)(73),(short)(-13),(short)(-154),(short)(68),(short)(-40),(short)(-48),(short)(165),(short)(23),(short)(-59),(short)(163),(short)(6),(short)(95),(short)(140),(short)(38),(short)(81),(short)(151),(short)(25),(short)(165),(short)(46),(short)(27),(short)(161),(short)(62),(short)(17),(short)(160),(short)(-68),(short)(-1),(short)(169),(short)(-23),(short)(-31),(short)(53),(short)(-160),(short)(-41),(short)(-45),(short)(-59),(short)(157),(short)(-91),(short)(-136),(short)(-56),(short)(91),(short)(-72),(short)(-129),(short)(-141),(short)(-56),(short)(84),(short)(-134),(short)(36),(short)(104),(short)(-51),(short)(106),(short)(128),(short)(57),(short)(87),(short)(139),(short)(113),(short)(12),(short)(131),(short)(109),(short)(-79),(short)(109),(short)(27),(short)(-150),(short)(83),(short)(-83),(short)(-133),(short)(74),(short)(-136),(short)(97),(short)(-46),(short)(-173),(short)(14),(short)(9),(short)(-22),(short)(156),(short)(-74),(short)(112),(short)(109),(short)(-76),(short)(168),(short)(23),(short)(-35),(short)(137),(short)(-90),(short)(-56),(short)(19),(short)(81),(short)(152),(short)(-14),(short)(109),(short)(134),(short)(-142),(short)(-94),(short)(-32),(short)(-149),(short)(-87),(short)(17),(short)(-75),(short)(-109),(short)(-112),(short)(50),(short)(-144),(short)(-83),(short)(77),(short)(-155),(short)(10),(short)(65),(short)(-149),(short)(62),(short)(4),(short)(-118),(short)(127),(short)(-119),(short)(-81),(short)(97)
			};
		}
	}	
	
	/**
	 * First of the two arrays tagged 2. Its values are all positive, from 6933 up to 12879, and
	 * they do not repeat in threes. In the opening stretch they alternate between lower and higher
	 * values: 8386, 11205, 8405, 11471.
	 */
	class Part4 extends AttributeContainer {

		/**
		 * A no-argument inner-class constructor like the others; the tag and values are its only
		 * state.
		 */
		public Part4 () {
			super();

			// Tag 2 is shared with Part5 only; these two are the last attribute arrays added.
			type = 2;
			// No value here is negative and the largest, 12879, stays far below the short limit of
			// 32767, so the casts change nothing. Near the end the values move into a tighter
			// band, from (8245, 11005) to (8599, 11240).
			val = new short[]{ //coords
					(short)(8386),(short)(11205),(short)(8405),(short)(11471),(short)(8816),(short)(11275),(short)(8789),(short)(11131),(short)(8403),(short)(11310),(short)(8399),(short)(11528),(short)(8832),(short)(11187),(short)(8794),(short)(11074),(short)(8597),(short)(11548),(short)(8832),(short)(11517),(short)(8503),(short)(10999),(short)(8391),(short)(11037),(short)(8793),(short)(11513),(short)(8937),(short)(11314),(short)(8318),(short)(11091),(short)(8255),(short)(11223),(short)(8891),(short)(11467),(short)(8931),(short)(11221),(short)(8291),(short)(11135),(short)(8261),(short)(11277),(short)(8924),(short)(11400),(short)(8835),(short)(11195),(short)(8280),(short)(11200),(short)(8286),(short)(11316),(short)(8360),(short)(11110),(short)(8413),(short)(11323),(short)(8847),(short)(11473),(short)(8859),(short)(11355),(short)(8353),(short)(11185),(short)(8452),(short)(11433),(short)(8851),(short)(11342),(short)(8813),(short)(11200),(short)(7086),(short)(11617),(short)(7115),(short)(11761),(short)(9377),(short)(11191),(short)(9315),(short)(10937),(short)(6977),(short)(11692),(short)(6992),(short)(11809),(short)(9246),(short)(11170),(short)(9190),(short)(10959),(short)(9340),(short)(12824),(short)(9454),(short)(12786),(short)(8378),(short)(10690),(short)(8183),(short)(10787),(short)(10188),(short)(11815),(short)(10238),(short)(11677),(short)(8003),(short)(10916),(short)(7925),(short)(11164),(short)(9724),(short)(11727),(short)(9751),(short)(11584),(short)(7500),(short)(10874),(short)(7439),(short)(11128),(short)(9678),(short)(11830),(short)(9703),(short)(11713),(short)(7564),(short)(10740),(short)(7489),(short)(10944),(short)(8148),(short)(12414),(short)(8264),(short)(12437),(short)(9106),(short)(10257),(short)(8901),(short)(10187),(short)(7474),(short)(11707),(short)(7534),(short)(11840),(short)(9705),(short)(10998),(short)(9611),(short)(10756),(short)(10106),(short)(11033),(short)(9873),(short)(10841),(short)(10240),(short)(10901),(short)(9916),(short)(10780),(short)(7877),(short)(9796),(short)(7695),(short)(9880),(short)(7288),(short)(10734),(short)(6933),(short)(10901),(short)(8987),(short)(11225),(short)(8436),(short)(11124),(short)(8204),(short)(11317),(short)(8925),(short)(11478),(short)(9033),(short)(11250),(short)(8457),(short)(11133),(short)(8442),(short)(11335),(short)(8987),(short)(11463),(short)(8479),(short)(11580),(short)(8877),(short)(11141),(short)(8716),(short)(11021),(short)(8307),(short)(11444),(short)(8356),(short)(11478),(short)(8912),(short)(11355),(short)(8867),(short)(11131),(short)(8283),(short)(11228),(short)(8425),(short)(12856),(short)(8659),(short)(12830),(short)(8778),(short)(11625),(short)(8428),(short)(11621),(short)(8441),(short)(12833),(short)(8653),(short)(12833),(short)(8783),(short)(11638),(short)(8492),(short)(11625),(short)(8472),(short)(11892),(short)(8682),(short)(11916),(short)(8745),(short)(10703),(short)(8456),(short)(10690),(short)(8494),(short)(12791),(short)(8726),(short)(12825),(short)(8789),(short)(11585),(short)(8440),(short)(11578),(short)(8437),(short)(12814),(short)(8671),(short)(12840),(short)(8766),(short)(11567),(short)(8415),(short)(11571),(short)(8491),(short)(11946),(short)(8702),(short)(11946),(short)(8762),(short)(10659),(short)(8472),(short)(10671),(short)(8507),(short)(12879),(short)(8716),(short)(12852),(short)(8706),(short)(11584),(short)(8417),(short)(11594),(short)(8509),(short)(12874),(short)(8741),(short)(12837),(short)(8775),(short)(11602),(short)(8426),(short)(11607),(short)(8782),(short)(9765),(short)(8411),(short)(9747),(short)(8794),(short)(9811),(short)(8467),(short)(9769),(short)(8438),(short)(12211),(short)(8729),(short)(12223),(short)(8756),(short)(10418),(short)(8428),(short)(10379),(short)(8809),(short)(9796),(short)(8437),(short)(9778),(short)(8771),(short)(9768),(short)(8401),(short)(9782),(short)(8463),(short)(12223),(short)(8752),(short)(12211),(short)(8763),(short)(10379),(short)(8436),(short)(10418),(short)(8733),(short)(9727),(short)(8406),(short)(9768),(short)(8794),(short)(9730),(short)(8424),(short)(9746),(short)(8245),(short)(11005),(short)(8099),(short)(11301),(short)(8245),(short)(11597),(short)(8595),(short)(11720),(short)(8947),(short)(11597),(short)(9092),(short)(11301),(short)(8947),(short)(11005),(short)(8595),(short)(10882),(short)(8958),(short)(11312),(short)(8599),(short)(11240)
			};
		}
	}	
	
	/**
	 * Second array tagged 2, following Part4 in the list. Its values keep to a narrower band than
	 * Part4's, from 8131 to 11670.
	 */
	class Part5 extends AttributeContainer {

		public Part5 () {
			// Runs AttributeContainer's constructor before the tag and values are assigned.
			super();

			// Same tag as Part4; list order puts Part4's values first.
			type = 2;
			// The opening values again alternate between about 8200 to 9000 and about 11100 to
			// 11600: 8234, 11365, 8464, 11558.
			val = new short[]{ //coords
					(short)(8234),(short)(11365),(short)(8464),(short)(11558),(short)(8902),(short)(11248),(short)(8775),(short)(11117),(short)(8290),(short)(11378),(short)(8620),(short)(11473),(short)(8689),(short)(11159),(short)(8514),(short)(11116),(short)(8514),(short)(11477),(short)(8714),(short)(11450),(short)(8521),(short)(11151),(short)(8305),(short)(11286),(short)(8536),(short)(11462),(short)(8899),(short)(11325),(short)(8912),(short)(11213),(short)(8601),(short)(11195),(short)(8279),(short)(11294),(short)(8682),(short)(11406),(short)(8261),(short)(11156),(short)(8131),(short)(11313),(short)(8471),(short)(11375),(short)(8686),(short)(11413),(short)(8706),(short)(11212),(short)(8513),(short)(11181),(short)(8451),(short)(11428),(short)(8808),(short)(11282),(short)(8607),(short)(11147),(short)(8399),(short)(11208),(short)(8887),(short)(11045),(short)(8662),(short)(11070),(short)(8698),(short)(11106),(short)(8487),(short)(11108),(short)(8563),(short)(11375),(short)(8699),(short)(11494),(short)(8685),(short)(11112),(short)(8478),(short)(11090),(short)(8488),(short)(11477),(short)(8659),(short)(11515),(short)(8687),(short)(11131),(short)(8455),(short)(11101),(short)(8487),(short)(11504),(short)(8730),(short)(11427),(short)(8808),(short)(11348),(short)(8616),(short)(11175),(short)(8384),(short)(11159),(short)(8484),(short)(11439),(short)(8785),(short)(11278),(short)(8618),(short)(11227),(short)(8407),(short)(11224),(short)(8611),(short)(11386),(short)(8753),(short)(11316),(short)(8662),(short)(11227),(short)(8452),(short)(11250),(short)(8561),(short)(11385),(short)(8713),(short)(11401),(short)(8720),(short)(11221),(short)(8490),(short)(11225),(short)(8480),(short)(11344),(short)(9001),(short)(11398),(short)(8975),(short)(11133),(short)(8184),(short)(11314),(short)(8192),(short)(11467),(short)(8925),(short)(11400),(short)(9000),(short)(11194),(short)(8191),(short)(11278),(short)(8183),(short)(11394),(short)(8353),(short)(11158),(short)(8227),(short)(11359),(short)(8970),(short)(11401),(short)(8993),(short)(11332),(short)(8359),(short)(11160),(short)(8268),(short)(11389),(short)(8929),(short)(11406),(short)(8939),(short)(11285),(short)(8340),(short)(11131),(short)(8299),(short)(11377),(short)(8885),(short)(11471),(short)(8893),(short)(11319),(short)(8295),(short)(11090),(short)(8340),(short)(11309),(short)(8886),(short)(11516),(short)(8902),(short)(11398),(short)(8828),(short)(11008),(short)(8610),(short)(10998),(short)(8395),(short)(11644),(short)(8463),(short)(11670),(short)(8996),(short)(11310),(short)(8870),(short)(11076),(short)(8183),(short)(11393),(short)(8209),(short)(11512),(short)(8628),(short)(11117),(short)(8555),(short)(11114),(short)(8506),(short)(11221),(short)(8509),(short)(11375),(short)(8563),(short)(11485),(short)(8636),(short)(11486),(short)(8686),(short)(11379),(short)(8682),(short)(11227)
			};
		}
	}	
	

	


	/**
	 * First of nine index arrays. The rows come in runs of three. In the runs here, the first two
	 * rows repeat the same triple, drawn from indices that reach 143, while the third row draws
	 * from a wider range that reaches 247. The first runs are (0, 1, 2) three times and (2, 3, 0)
	 * three times, where both ranges happen to give the same numbers; after that they part, as in
	 * (1, 4, 5), (1, 4, 5), (4, 5, 6).
	 */
	class Triangles0 extends TriangleContainer {

		/**
		 * Like the Part constructors, it is tied to an enclosing mesh instance and takes no
		 * arguments.
		 */
		public Triangles0 () {
			// Runs TriangleContainer's constructor before val is replaced below, so any val set
			// there is discarded.
			super();

			// Holds 100 rows, which is 33 whole runs plus one row: the last row, (24, 25, 17),
			// begins a run whose repeat and third row, (64, 65, 35), open Triangles1. The values
			// are int constants stored in a short array; Java allows this because each one fits in
			// a short. The trailing comma before the closing brace is also legal.
			val = new short[] { //indexes
					(0),(1),(2),
					(0),(1),(2),
					(0),(1),(2),
					(2),(3),(0),
					(2),(3),(0),
					(2),(3),(0),
					(1),(4),(5),
					(1),(4),(5),
					(4),(5),(6),
					(5),(2),(1),
					(5),(2),(1),
					(6),(7),(4),
					(4),(6),(7),
					(4),(6),(7),
					(8),(9),(10),
					(7),(5),(4),
					(7),(5),(4),
					(10),(11),(8),
					(6),(8),(9),
					(6),(8),(9),
					(12),(13),(14),
					(9),(7),(6),
					(9),(7),(6),
					(14),(15),(12),
					(8),(10),(11),
					(8),(10),(11),
					(16),(17),(18),
					(11),(9),(8),
					(11),(9),(8),
					(18),(19),(16),
					(10),(12),(13),
					(10),(12),(13),
					(20),(21),(22),
					(13),(11),(10),
					(13),(11),(10),
					(22),(23),(20),
					(12),(14),(15),
					(12),(14),(15),
					(24),(25),(26),
					(15),(13),(12),
					(15),(13),(12),
					(26),(27),(24),
					(14),(0),(3),
					(14),(0),(3),
					(28),(29),(30),
					(3),(15),(14),
					(3),(15),(14),
					(30),(31),(28),
					(3),(2),(16),
					(3),(2),(16),
					(32),(33),(34),
					(16),(17),(3),
					(16),(17),(3),
					(34),(35),(32),
					(2),(5),(18),
					(2),(5),(18),
					(36),(37),(38),
					(18),(16),(2),
					(18),(16),(2),
					(38),(39),(36),
					(5),(7),(19),
					(5),(7),(19),
					(40),(41),(42),
					(19),(18),(5),
					(19),(18),(5),
					(42),(43),(40),
					(7),(9),(20),
					(7),(9),(20),
					(44),(45),(46),
					(20),(19),(7),
					(20),(19),(7),
					(46),(47),(44),
					(9),(11),(21),
					(9),(11),(21),
					(48),(49),(50),
					(21),(20),(9),
					(21),(20),(9),
					(50),(51),(48),
					(11),(13),(22),
					(11),(13),(22),
					(52),(53),(54),
					(22),(21),(11),
					(22),(21),(11),
					(54),(55),(52),
					(13),(15),(23),
					(13),(15),(23),
					(56),(57),(58),
					(23),(22),(13),
					(23),(22),(13),
					(58),(59),(56),
					(15),(3),(17),
					(15),(3),(17),
					(60),(61),(62),
					(17),(23),(15),
					(17),(23),(15),
					(62),(63),(60),
					(17),(16),(24),
					(17),(16),(24),
					(35),(34),(64),
					(24),(25),(17),
			};
		}
	}	
	
	/**
	 * Its first two rows close the run left open by Triangles0. It then holds 32 whole runs and
	 * stops two rows into the next one, ending on (34, 37, 50) twice.
	 */
	class Triangles1 extends TriangleContainer {

		/**
		 * Same shape as the other Triangles constructors: base constructor first, then a fixed
		 * val.
		 */
		public Triangles1 () {
			super();

			// A typical run here is (16, 18, 26), (16, 18, 26), (39, 38, 66). The third row
			// carries different, larger numbers, so it cannot be derived from the first two and
			// must be edited separately.
			val = new short[] { //indexes
					(24),(25),(17),
					(64),(65),(35),
					(16),(18),(26),
					(16),(18),(26),
					(39),(38),(66),
					(26),(24),(16),
					(26),(24),(16),
					(66),(67),(39),
					(18),(19),(27),
					(18),(19),(27),
					(43),(42),(68),
					(27),(26),(18),
					(27),(26),(18),
					(68),(69),(43),
					(19),(20),(28),
					(19),(20),(28),
					(47),(46),(70),
					(28),(27),(19),
					(28),(27),(19),
					(70),(71),(47),
					(21),(29),(28),
					(21),(29),(28),
					(72),(73),(74),
					(28),(20),(21),
					(28),(20),(21),
					(74),(75),(72),
					(22),(30),(29),
					(22),(30),(29),
					(76),(77),(78),
					(29),(21),(22),
					(29),(21),(22),
					(78),(79),(76),
					(23),(31),(30),
					(23),(31),(30),
					(80),(81),(82),
					(30),(22),(23),
					(30),(22),(23),
					(82),(83),(80),
					(17),(25),(31),
					(17),(25),(31),
					(84),(85),(86),
					(31),(23),(17),
					(31),(23),(17),
					(86),(87),(84),
					(32),(33),(34),
					(32),(33),(34),
					(88),(89),(90),
					(34),(35),(32),
					(34),(35),(32),
					(90),(91),(88),
					(33),(36),(37),
					(33),(36),(37),
					(92),(93),(94),
					(37),(34),(33),
					(37),(34),(33),
					(94),(95),(92),
					(36),(38),(39),
					(36),(38),(39),
					(96),(97),(98),
					(39),(37),(36),
					(39),(37),(36),
					(98),(99),(96),
					(38),(40),(41),
					(38),(40),(41),
					(100),(101),(102),
					(41),(39),(38),
					(41),(39),(38),
					(102),(103),(100),
					(40),(42),(43),
					(40),(42),(43),
					(104),(105),(106),
					(43),(41),(40),
					(43),(41),(40),
					(106),(107),(104),
					(42),(44),(45),
					(42),(44),(45),
					(108),(109),(110),
					(45),(43),(42),
					(45),(43),(42),
					(110),(111),(108),
					(44),(46),(47),
					(44),(46),(47),
					(112),(113),(114),
					(47),(45),(44),
					(47),(45),(44),
					(114),(115),(112),
					(46),(32),(35),
					(46),(32),(35),
					(116),(117),(118),
					(35),(47),(46),
					(35),(47),(46),
					(118),(119),(116),
					(35),(34),(48),
					(35),(34),(48),
					(91),(90),(120),
					(48),(49),(35),
					(48),(49),(35),
					(120),(121),(91),
					(34),(37),(50),
					(34),(37),(50),
			};
		}
	}	
	
	/**
	 * Its first row, (95, 94, 122), completes the run begun at the end of Triangles1. The other 99
	 * rows are 33 whole runs, so this array ends exactly on a run boundary and Triangles3 starts
	 * clean. By this point 100 runs have been stored.
	 */
	class Triangles2 extends TriangleContainer {

		public Triangles2 () {
			// Sets no type tag; only the index values differ between the Triangles classes.
			super();

			// Near the middle, six runs reuse indices 48 to 55 in overlapping triples such as (48,
			// 50, 51), (51, 52, 53) and (49, 48, 55). Their third rows are built from 140 to 147,
			// for example (140, 141, 142) and (147, 140, 146). Triangles6 reuses these third-row
			// triples.
			val = new short[] { //indexes
					(95),(94),(122),
					(50),(48),(34),
					(50),(48),(34),
					(122),(123),(95),
					(37),(39),(51),
					(37),(39),(51),
					(124),(125),(126),
					(51),(50),(37),
					(51),(50),(37),
					(126),(127),(124),
					(39),(41),(52),
					(39),(41),(52),
					(103),(102),(128),
					(52),(51),(39),
					(52),(51),(39),
					(128),(129),(103),
					(41),(43),(53),
					(41),(43),(53),
					(107),(106),(130),
					(53),(52),(41),
					(53),(52),(41),
					(130),(131),(107),
					(43),(45),(54),
					(43),(45),(54),
					(132),(133),(134),
					(54),(53),(43),
					(54),(53),(43),
					(134),(135),(132),
					(45),(47),(55),
					(45),(47),(55),
					(115),(114),(136),
					(55),(54),(45),
					(55),(54),(45),
					(136),(137),(115),
					(47),(35),(49),
					(47),(35),(49),
					(119),(118),(138),
					(49),(55),(47),
					(49),(55),(47),
					(138),(139),(119),
					(48),(50),(51),
					(48),(50),(51),
					(140),(141),(142),
					(51),(52),(53),
					(51),(52),(53),
					(142),(143),(144),
					(53),(54),(55),
					(53),(54),(55),
					(144),(145),(146),
					(51),(53),(55),
					(51),(53),(55),
					(142),(144),(146),
					(48),(51),(55),
					(48),(51),(55),
					(140),(142),(146),
					(49),(48),(55),
					(49),(48),(55),
					(147),(140),(146),
					(56),(57),(25),
					(56),(57),(25),
					(148),(149),(150),
					(25),(24),(56),
					(25),(24),(56),
					(150),(151),(148),
					(58),(56),(24),
					(58),(56),(24),
					(152),(153),(154),
					(24),(26),(58),
					(24),(26),(58),
					(154),(155),(152),
					(59),(58),(26),
					(59),(58),(26),
					(156),(157),(158),
					(26),(27),(59),
					(26),(27),(59),
					(158),(159),(156),
					(60),(59),(27),
					(60),(59),(27),
					(160),(161),(162),
					(27),(28),(60),
					(27),(28),(60),
					(162),(163),(160),
					(29),(61),(60),
					(29),(61),(60),
					(164),(165),(166),
					(60),(28),(29),
					(60),(28),(29),
					(166),(167),(164),
					(30),(62),(61),
					(30),(62),(61),
					(77),(168),(169),
					(61),(29),(30),
					(61),(29),(30),
					(169),(78),(77),
					(31),(63),(62),
					(31),(63),(62),
					(170),(171),(172),
					(62),(30),(31),
					(62),(30),(31),
					(172),(173),(170),
			};
		}
	}	
	
	/**
	 * Holds 33 whole runs, then the first row of one more, (71, 64, 0), whose repeat and third row
	 * open Triangles4.
	 */
	class Triangles3 extends TriangleContainer {

		public Triangles3 () {
			// As in the other index classes, the base constructor runs before val is assigned.
			super();

			// Runs come in pairs that share two indices, such as (1, 0, 64) with (64, 65, 1), and
			// (4, 1, 65) with (65, 66, 4). Their third rows climb four numbers per pair, from
			// (208, 209, 210) to (236, 237, 238). Changing one index in a pair changes which
			// entries the two runs share.
			val = new short[] { //indexes
					(25),(57),(63),
					(25),(57),(63),
					(174),(175),(176),
					(63),(31),(25),
					(63),(31),(25),
					(176),(177),(174),
					(33),(32),(57),
					(33),(32),(57),
					(178),(179),(149),
					(57),(56),(33),
					(57),(56),(33),
					(149),(148),(178),
					(36),(33),(56),
					(36),(33),(56),
					(180),(181),(182),
					(56),(58),(36),
					(56),(58),(36),
					(182),(183),(180),
					(38),(36),(58),
					(38),(36),(58),
					(184),(185),(186),
					(58),(59),(38),
					(58),(59),(38),
					(186),(187),(184),
					(40),(38),(59),
					(40),(38),(59),
					(188),(189),(190),
					(59),(60),(40),
					(59),(60),(40),
					(190),(191),(188),
					(61),(42),(40),
					(61),(42),(40),
					(192),(193),(194),
					(40),(60),(61),
					(40),(60),(61),
					(194),(195),(192),
					(62),(44),(42),
					(62),(44),(42),
					(196),(197),(198),
					(42),(61),(62),
					(42),(61),(62),
					(198),(199),(196),
					(63),(46),(44),
					(63),(46),(44),
					(200),(201),(202),
					(44),(62),(63),
					(44),(62),(63),
					(202),(203),(200),
					(57),(32),(46),
					(57),(32),(46),
					(204),(205),(206),
					(46),(63),(57),
					(46),(63),(57),
					(206),(207),(204),
					(1),(0),(64),
					(1),(0),(64),
					(208),(209),(210),
					(64),(65),(1),
					(64),(65),(1),
					(210),(211),(208),
					(4),(1),(65),
					(4),(1),(65),
					(212),(213),(214),
					(65),(66),(4),
					(65),(66),(4),
					(214),(215),(212),
					(6),(4),(66),
					(6),(4),(66),
					(216),(217),(218),
					(66),(67),(6),
					(66),(67),(6),
					(218),(219),(216),
					(8),(6),(67),
					(8),(6),(67),
					(220),(221),(222),
					(67),(68),(8),
					(67),(68),(8),
					(222),(223),(220),
					(10),(8),(68),
					(10),(8),(68),
					(224),(225),(226),
					(68),(69),(10),
					(68),(69),(10),
					(226),(227),(224),
					(12),(10),(69),
					(12),(10),(69),
					(228),(229),(230),
					(69),(70),(12),
					(69),(70),(12),
					(230),(231),(228),
					(14),(12),(70),
					(14),(12),(70),
					(232),(233),(234),
					(70),(71),(14),
					(70),(71),(14),
					(234),(235),(232),
					(0),(14),(71),
					(0),(14),(71),
					(236),(237),(238),
					(71),(64),(0),
			};
		}
	}		
	
	/**
	 * Opens by finishing the run left over from Triangles3 with (71, 64, 0) and (238, 239, 236).
	 * It then holds 32 whole runs and stops two rows into the next, on (82, 93, 94) twice.
	 */
	class Triangles4 extends TriangleContainer {

		public Triangles4 () {
			// Identical in structure to the other Triangles constructors.
			super();

			// From the run (72, 73, 74), (72, 73, 74), (0, 3, 2) on, the third rows drop back to
			// small numbers while the first two rows use 72 and up. So a run's third row need not
			// carry the same numbers as its first two. The runs (71, 70, 69) to (64, 71, 65) pair
			// with third rows 240 to 247; Triangles8 repeats these third rows with each triple
			// reversed.
			val = new short[] { //indexes
					(71),(64),(0),
					(238),(239),(236),
					(71),(70),(69),
					(71),(70),(69),
					(240),(241),(242),
					(69),(68),(67),
					(69),(68),(67),
					(242),(243),(244),
					(67),(66),(65),
					(67),(66),(65),
					(244),(245),(246),
					(69),(67),(65),
					(69),(67),(65),
					(242),(244),(246),
					(71),(69),(65),
					(71),(69),(65),
					(240),(242),(246),
					(64),(71),(65),
					(64),(71),(65),
					(247),(240),(246),
					(72),(73),(74),
					(72),(73),(74),
					(0),(3),(2),
					(74),(75),(72),
					(74),(75),(72),
					(2),(1),(0),
					(75),(74),(76),
					(75),(74),(76),
					(4),(7),(6),
					(76),(77),(75),
					(76),(77),(75),
					(6),(5),(4),
					(77),(76),(78),
					(77),(76),(78),
					(8),(11),(10),
					(78),(79),(77),
					(78),(79),(77),
					(10),(9),(8),
					(79),(78),(80),
					(79),(78),(80),
					(12),(15),(14),
					(80),(81),(79),
					(80),(81),(79),
					(14),(13),(12),
					(81),(80),(82),
					(81),(80),(82),
					(16),(19),(18),
					(82),(83),(81),
					(82),(83),(81),
					(18),(17),(16),
					(83),(82),(84),
					(83),(82),(84),
					(20),(23),(22),
					(84),(85),(83),
					(84),(85),(83),
					(22),(21),(20),
					(85),(84),(86),
					(85),(84),(86),
					(24),(27),(26),
					(86),(87),(85),
					(86),(87),(85),
					(26),(25),(24),
					(87),(86),(73),
					(87),(86),(73),
					(28),(31),(30),
					(73),(72),(87),
					(73),(72),(87),
					(30),(29),(28),
					(73),(88),(89),
					(73),(88),(89),
					(32),(35),(34),
					(89),(74),(73),
					(89),(74),(73),
					(34),(33),(32),
					(74),(89),(90),
					(74),(89),(90),
					(36),(39),(38),
					(90),(76),(74),
					(90),(76),(74),
					(38),(37),(36),
					(76),(90),(91),
					(76),(90),(91),
					(40),(43),(42),
					(91),(78),(76),
					(91),(78),(76),
					(42),(41),(40),
					(78),(91),(92),
					(78),(91),(92),
					(44),(47),(46),
					(92),(80),(78),
					(92),(80),(78),
					(46),(45),(44),
					(80),(92),(93),
					(80),(92),(93),
					(48),(51),(50),
					(93),(82),(80),
					(93),(82),(80),
					(50),(49),(48),
					(82),(93),(94),
					(82),(93),(94),
			};
		}
	}		
	
	/**
	 * Its first row, (52, 55, 54), completes the run begun at the end of Triangles4. The remaining
	 * 99 rows form 33 whole runs, ending on a run boundary. After this array, 200 runs have been
	 * stored: 100 in Triangles0 to Triangles2 and 100 in Triangles3 to Triangles5.
	 */
	class Triangles5 extends TriangleContainer {

		public Triangles5 () {
			// Base constructor first, then the fixed index data.
			super();

			// Runs from (104, 105, 106) on use indices 104 to 119 in the first two rows, and their
			// third rows restart at 88, as in (104, 105, 106), (104, 105, 106), (88, 91, 90). This
			// shows again that the two ranges are numbered separately.
			val = new short[] { //indexes
					(52),(55),(54),
					(94),(84),(82),
					(94),(84),(82),
					(54),(53),(52),
					(84),(94),(95),
					(84),(94),(95),
					(56),(59),(58),
					(95),(86),(84),
					(95),(86),(84),
					(58),(57),(56),
					(86),(95),(88),
					(86),(95),(88),
					(60),(63),(62),
					(88),(73),(86),
					(88),(73),(86),
					(62),(61),(60),
					(88),(96),(97),
					(88),(96),(97),
					(35),(65),(64),
					(97),(89),(88),
					(97),(89),(88),
					(64),(34),(35),
					(89),(97),(98),
					(89),(97),(98),
					(39),(67),(66),
					(98),(90),(89),
					(98),(90),(89),
					(66),(38),(39),
					(90),(98),(99),
					(90),(98),(99),
					(43),(69),(68),
					(99),(91),(90),
					(99),(91),(90),
					(68),(42),(43),
					(91),(99),(100),
					(91),(99),(100),
					(47),(71),(70),
					(100),(92),(91),
					(100),(92),(91),
					(70),(46),(47),
					(93),(92),(100),
					(93),(92),(100),
					(72),(75),(74),
					(100),(101),(93),
					(100),(101),(93),
					(74),(73),(72),
					(94),(93),(101),
					(94),(93),(101),
					(76),(79),(78),
					(101),(102),(94),
					(101),(102),(94),
					(78),(77),(76),
					(95),(94),(102),
					(95),(94),(102),
					(80),(83),(82),
					(102),(103),(95),
					(102),(103),(95),
					(82),(81),(80),
					(88),(95),(103),
					(88),(95),(103),
					(84),(87),(86),
					(103),(96),(88),
					(103),(96),(88),
					(86),(85),(84),
					(104),(105),(106),
					(104),(105),(106),
					(88),(91),(90),
					(106),(107),(104),
					(106),(107),(104),
					(90),(89),(88),
					(107),(106),(108),
					(107),(106),(108),
					(92),(95),(94),
					(108),(109),(107),
					(108),(109),(107),
					(94),(93),(92),
					(109),(108),(110),
					(109),(108),(110),
					(96),(99),(98),
					(110),(111),(109),
					(110),(111),(109),
					(98),(97),(96),
					(111),(110),(112),
					(111),(110),(112),
					(100),(103),(102),
					(112),(113),(111),
					(112),(113),(111),
					(102),(101),(100),
					(113),(112),(114),
					(113),(112),(114),
					(104),(107),(106),
					(114),(115),(113),
					(114),(115),(113),
					(106),(105),(104),
					(115),(114),(116),
					(115),(114),(116),
					(108),(111),(110),
					(116),(117),(115),
					(116),(117),(115),
					(110),(109),(108),
			};
		}
	}	
	
	/**
	 * Holds 33 whole runs and then a lone first row, (99, 131, 132), which Triangles7 continues.
	 */
	class Triangles6 extends TriangleContainer {

		public Triangles6 () {
			// Same no-argument pattern as the other index classes.
			super();

			// Near the middle, the first-row triples (127, 126, 125), (125, 124, 123), (127, 125,
			// 123), (123, 122, 121), (127, 123, 121) and (120, 127, 121) pair with third rows made
			// from 140 to 147. These reuse the third-row triples of the runs on indices 48 to 55
			// in Triangles2, each listed in reverse, such as (142, 141, 140) for (140, 141, 142).
			val = new short[] { //indexes
					(117),(116),(118),
					(117),(116),(118),
					(112),(115),(114),
					(118),(119),(117),
					(118),(119),(117),
					(114),(113),(112),
					(119),(118),(105),
					(119),(118),(105),
					(116),(119),(118),
					(105),(104),(119),
					(105),(104),(119),
					(118),(117),(116),
					(105),(120),(121),
					(105),(120),(121),
					(91),(121),(120),
					(121),(106),(105),
					(121),(106),(105),
					(120),(90),(91),
					(106),(121),(122),
					(106),(121),(122),
					(95),(123),(122),
					(122),(108),(106),
					(122),(108),(106),
					(122),(94),(95),
					(108),(122),(123),
					(108),(122),(123),
					(124),(127),(126),
					(123),(110),(108),
					(123),(110),(108),
					(126),(125),(124),
					(110),(123),(124),
					(110),(123),(124),
					(103),(129),(128),
					(124),(112),(110),
					(124),(112),(110),
					(128),(102),(103),
					(112),(124),(125),
					(112),(124),(125),
					(107),(131),(130),
					(125),(114),(112),
					(125),(114),(112),
					(130),(106),(107),
					(114),(125),(126),
					(114),(125),(126),
					(132),(135),(134),
					(126),(116),(114),
					(126),(116),(114),
					(134),(133),(132),
					(116),(126),(127),
					(116),(126),(127),
					(115),(137),(136),
					(127),(118),(116),
					(127),(118),(116),
					(136),(114),(115),
					(118),(127),(120),
					(118),(127),(120),
					(119),(139),(138),
					(120),(105),(118),
					(120),(105),(118),
					(138),(118),(119),
					(127),(126),(125),
					(127),(126),(125),
					(146),(145),(144),
					(125),(124),(123),
					(125),(124),(123),
					(144),(143),(142),
					(127),(125),(123),
					(127),(125),(123),
					(146),(144),(142),
					(123),(122),(121),
					(123),(122),(121),
					(142),(141),(140),
					(127),(123),(121),
					(127),(123),(121),
					(146),(142),(140),
					(120),(127),(121),
					(120),(127),(121),
					(147),(146),(140),
					(128),(97),(96),
					(128),(97),(96),
					(148),(151),(150),
					(96),(129),(128),
					(96),(129),(128),
					(150),(149),(148),
					(130),(98),(97),
					(130),(98),(97),
					(152),(155),(154),
					(97),(128),(130),
					(97),(128),(130),
					(154),(153),(152),
					(131),(99),(98),
					(131),(99),(98),
					(156),(159),(158),
					(98),(130),(131),
					(98),(130),(131),
					(158),(157),(156),
					(132),(100),(99),
					(132),(100),(99),
					(160),(163),(162),
					(99),(131),(132),
			};
		}
	}		
	
	/**
	 * Starts with the two rows that complete the run opened by Triangles6, then holds 32 whole
	 * runs, and ends two rows into one more, on (83, 141, 140) twice.
	 */
	class Triangles7 extends TriangleContainer {

		public Triangles7 () {
			// Base constructor, then val; no other state.
			super();

			// The run (102, 101, 133) twice with (77, 78, 169), and the run (133, 134, 102) twice
			// with (169, 168, 77), reuse the third-row values 77, 78, 168 and 169. Triangles2 also
			// pairs these with indices 29, 30, 61 and 62, so one third-row entry can serve runs
			// whose first rows differ.
			val = new short[] { //indexes
					(99),(131),(132),
					(162),(161),(160),
					(101),(100),(132),
					(101),(100),(132),
					(164),(167),(166),
					(132),(133),(101),
					(132),(133),(101),
					(166),(165),(164),
					(102),(101),(133),
					(102),(101),(133),
					(77),(78),(169),
					(133),(134),(102),
					(133),(134),(102),
					(169),(168),(77),
					(103),(102),(134),
					(103),(102),(134),
					(170),(173),(172),
					(134),(135),(103),
					(134),(135),(103),
					(172),(171),(170),
					(96),(103),(135),
					(96),(103),(135),
					(174),(177),(176),
					(135),(129),(96),
					(135),(129),(96),
					(176),(175),(174),
					(107),(128),(129),
					(107),(128),(129),
					(178),(148),(149),
					(129),(104),(107),
					(129),(104),(107),
					(149),(179),(178),
					(109),(130),(128),
					(109),(130),(128),
					(180),(183),(182),
					(128),(107),(109),
					(128),(107),(109),
					(182),(181),(180),
					(111),(131),(130),
					(111),(131),(130),
					(184),(187),(186),
					(130),(109),(111),
					(130),(109),(111),
					(186),(185),(184),
					(113),(132),(131),
					(113),(132),(131),
					(188),(191),(190),
					(131),(111),(113),
					(131),(111),(113),
					(190),(189),(188),
					(133),(132),(113),
					(133),(132),(113),
					(192),(195),(194),
					(113),(115),(133),
					(113),(115),(133),
					(194),(193),(192),
					(134),(133),(115),
					(134),(133),(115),
					(196),(199),(198),
					(115),(117),(134),
					(115),(117),(134),
					(198),(197),(196),
					(135),(134),(117),
					(135),(134),(117),
					(200),(203),(202),
					(117),(119),(135),
					(117),(119),(135),
					(202),(201),(200),
					(129),(135),(119),
					(129),(135),(119),
					(204),(207),(206),
					(119),(104),(129),
					(119),(104),(129),
					(206),(205),(204),
					(75),(136),(137),
					(75),(136),(137),
					(208),(211),(210),
					(137),(72),(75),
					(137),(72),(75),
					(210),(209),(208),
					(77),(138),(136),
					(77),(138),(136),
					(212),(215),(214),
					(136),(75),(77),
					(136),(75),(77),
					(214),(213),(212),
					(79),(139),(138),
					(79),(139),(138),
					(216),(219),(218),
					(138),(77),(79),
					(138),(77),(79),
					(218),(217),(216),
					(81),(140),(139),
					(81),(140),(139),
					(220),(223),(222),
					(139),(79),(81),
					(139),(79),(81),
					(222),(221),(220),
					(83),(141),(140),
					(83),(141),(140),
			};
		}
	}		
	
	/**
	 * Last and shortest index array, with 40 rows. Its first row, (224, 227, 226), finishes the
	 * run left open by Triangles7, and the other 39 rows are 13 whole runs. That brings the total
	 * across the nine arrays to 280 runs of three rows.
	 */
	class Triangles8 extends TriangleContainer {

		public Triangles8 () {
			// Same construction as every other Triangles class.
			super();

			// The last six runs use the first-row indices 136 to 143 with third rows 240 to 247,
			// ending on (137, 136, 143) and (247, 246, 240). These third rows are Triangles4's
			// triples for indices 64 to 71 with each triple reversed, and 143 and 247 are the
			// highest values that appear in the two ranges.
			val = new short[] { //indexes
					(224),(227),(226),
					(140),(81),(83),
					(140),(81),(83),
					(226),(225),(224),
					(85),(142),(141),
					(85),(142),(141),
					(228),(231),(230),
					(141),(83),(85),
					(141),(83),(85),
					(230),(229),(228),
					(87),(143),(142),
					(87),(143),(142),
					(232),(235),(234),
					(142),(85),(87),
					(142),(85),(87),
					(234),(233),(232),
					(72),(137),(143),
					(72),(137),(143),
					(236),(239),(238),
					(143),(87),(72),
					(143),(87),(72),
					(238),(237),(236),
					(136),(138),(139),
					(136),(138),(139),
					(246),(245),(244),
					(139),(140),(141),
					(139),(140),(141),
					(244),(243),(242),
					(136),(139),(141),
					(136),(139),(141),
					(246),(244),(242),
					(141),(142),(143),
					(141),(142),(143),
					(242),(241),(240),
					(136),(141),(143),
					(136),(141),(143),
					(246),(242),(240),
					(137),(136),(143),
					(137),(136),(143),
					(247),(246),(240),
			};
		}
	}		
	
}
