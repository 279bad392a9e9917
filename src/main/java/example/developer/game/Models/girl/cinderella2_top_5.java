/*
 * Builds a fixed mesh entirely from literal data: five attribute containers of short values and
 * six triangle index containers, all handed to the Mesh base class. Each nested class's
 * constructor only fills its inherited type and val fields. createArrays creates the nested
 * classes in a fixed order, appends them to the inherited containers and trianglesContainers
 * lists, sets two float scales and then calls super.createArrays(). Append order matters because
 * several arrays are slices of one longer sequence, and some index groups are split across
 * container boundaries. No state is kept here beyond the base class's lists and fields.
 */
package example.developer.game.Models.girl;

import app.render.Mesh;

/**
 * Mesh subclass whose whole content lives in the inner classes below. Those classes are non-static
 * inner classes, so they can only be created from an instance of this class, as createArrays does.
 */
public class cinderella2_top_5 extends Mesh {

	/**
	 * First block of type-0 attribute values: 100 triples of shorts, written three per row. The
	 * first component mirrors across zero, for example (-524,531,7518) and (524,531,7518). The
	 * third components run from 6967 up to 10000.
	 */
	class Part0 extends AttributeContainer {
		public Part0() {
			// The base constructor runs first, so the two assignments that follow replace whatever
			// type and val AttributeContainer itself sets.
			super();
			// Tag 0 is shared with Part1 and keeps these values apart from the type-1 parts
			// (Part2, Part3) and the type-2 part (Part4). What each tag means is decided by the
			// base classes.
			type = 0;
			// The (short) casts change nothing at runtime. Every literal fits in the short range
			// of -32768 to 32767, so an array initializer would also accept the plain int
			// constants, as the triangle arrays do.
			val= new short[] 
			         {(short)-524,(short)531,(short)7518
			         ,(short)-435,(short)363,(short)7765
			         ,(short)0,(short)411,(short)7765
			         ,(short)0,(short)770,(short)7308
			         ,(short)-643,(short)234,(short)7518
			         ,(short)-534,(short)192,(short)7765
			         ,(short)-684,(short)0,(short)7518
			         ,(short)-568,(short)-1,(short)7765
			         ,(short)-643,(short)-234,(short)7518
			         ,(short)-534,(short)-195,(short)7765
			         ,(short)-524,(short)-440,(short)7518
			         ,(short)-435,(short)-366,(short)7765
			         ,(short)-342,(short)-592,(short)7518
			         ,(short)-284,(short)-425,(short)7765
			         ,(short)0,(short)-1008,(short)6967
			         ,(short)0,(short)-454,(short)7760
			         ,(short)-791,(short)134,(short)9770
			         ,(short)-495,(short)344,(short)9378
			         ,(short)-893,(short)-96,(short)9877
			         ,(short)-533,(short)-651,(short)9294
			         ,(short)-831,(short)-321,(short)9751
			         ,(short)-443,(short)-738,(short)9137
			         ,(short)26,(short)-771,(short)9023
			         ,(short)-14,(short)417,(short)9405
			         ,(short)524,(short)531,(short)7518
			         ,(short)435,(short)363,(short)7765
			         ,(short)534,(short)192,(short)7765
			         ,(short)643,(short)234,(short)7518
			         ,(short)568,(short)-1,(short)7765
			         ,(short)684,(short)0,(short)7518
			         ,(short)534,(short)-195,(short)7765
			         ,(short)643,(short)-234,(short)7518
			         ,(short)435,(short)-366,(short)7765
			         ,(short)524,(short)-440,(short)7518
			         ,(short)284,(short)-425,(short)7765
			         ,(short)342,(short)-592,(short)7518
			         ,(short)469,(short)378,(short)9378
			         ,(short)780,(short)189,(short)9770
			         ,(short)897,(short)-33,(short)9877
			         ,(short)851,(short)-262,(short)9751
			         ,(short)577,(short)-613,(short)9294
			         ,(short)339,(short)-705,(short)9086
			         ,(short)806,(short)-39,(short)9298
			         ,(short)749,(short)207,(short)9298
			         ,(short)1166,(short)315,(short)9619
			         ,(short)1244,(short)-33,(short)9665
			         ,(short)513,(short)417,(short)8876
			         ,(short)727,(short)609,(short)9021
			         ,(short)103,(short)464,(short)8390
			         ,(short)146,(short)676,(short)8381
			         ,(short)465,(short)652,(short)8603
			         ,(short)-135,(short)455,(short)8390
			         ,(short)-192,(short)664,(short)8381
			         ,(short)-541,(short)380,(short)8876
			         ,(short)-767,(short)557,(short)9021
			         ,(short)-510,(short)618,(short)8603
			         ,(short)-762,(short)154,(short)9298
			         ,(short)-1185,(short)233,(short)9619
			         ,(short)-802,(short)-95,(short)9298
			         ,(short)-1239,(short)-120,(short)9665
			         ,(short)-745,(short)-341,(short)9298
			         ,(short)-1160,(short)-469,(short)9443
			         ,(short)-508,(short)-551,(short)8876
			         ,(short)-721,(short)-763,(short)9021
			         ,(short)-320,(short)-691,(short)8787
			         ,(short)-458,(short)-860,(short)8869
			         ,(short)24,(short)-715,(short)8668
			         ,(short)31,(short)-895,(short)8673
			         ,(short)367,(short)-667,(short)8787
			         ,(short)517,(short)-826,(short)8869
			         ,(short)545,(short)-514,(short)8876
			         ,(short)773,(short)-711,(short)9021
			         ,(short)766,(short)-288,(short)9298
			         ,(short)1190,(short)-387,(short)9443
			         ,(short)1187,(short)353,(short)9820
			         ,(short)1277,(short)-36,(short)9820
			         ,(short)812,(short)686,(short)9399
			         ,(short)520,(short)734,(short)8981
			         ,(short)163,(short)761,(short)8759
			         ,(short)-215,(short)747,(short)8759
			         ,(short)-570,(short)696,(short)8981
			         ,(short)-858,(short)628,(short)9399
			         ,(short)-1208,(short)270,(short)9820
			         ,(short)-1271,(short)-125,(short)9820
			         ,(short)-1181,(short)-515,(short)9820
			         ,(short)-806,(short)-848,(short)9399
			         ,(short)-647,(short)-963,(short)9326
			         ,(short)34,(short)-995,(short)9051
			         ,(short)577,(short)-918,(short)9247
			         ,(short)863,(short)-790,(short)9399
			         ,(short)1214,(short)-432,(short)9820
			         ,(short)1143,(short)-37,(short)10000
			         ,(short)1062,(short)311,(short)9927
			         ,(short)622,(short)164,(short)9805
			         ,(short)727,(short)609,(short)9578
			         ,(short)465,(short)652,(short)9160
			         ,(short)426,(short)339,(short)9536
			         ,(short)146,(short)676,(short)8938
			         ,(short)84,(short)416,(short)9469
			         ,(short)-192,(short)664,(short)8938
			         };
        }
	}

	/**
	 * Continues the type-0 values with 25 more triples, bringing the run to 125 after Part0's 100.
	 * Triangle rows use indices such as 123 and 124, which lie past Part0's end, so they land on
	 * these triples only when Part1 is appended directly after Part0.
	 */
	class Part1 extends AttributeContainer {
		public Part1() {
			super();
			// Same tag as Part0, so both blocks are type-0 data.
			type = 0;
			// Third components here stay between 9230 and 10000, the upper end of Part0's range.
			val= new short[] 
			          {(short)-216,(short)402,(short)9481
			          ,(short)-510,(short)618,(short)9160
			          ,(short)-299,(short)388,(short)9469
			          ,(short)-449,(short)308,(short)9561
			          ,(short)-767,(short)557,(short)9578
			          ,(short)-1081,(short)237,(short)9927
			          ,(short)-632,(short)121,(short)9805
			          ,(short)-1138,(short)-116,(short)10000
			          ,(short)-665,(short)-86,(short)9805
			          ,(short)-1057,(short)-465,(short)10000
			          ,(short)-618,(short)-290,(short)9805
			          ,(short)-721,(short)-763,(short)9578
			          ,(short)-422,(short)-465,(short)9543
			          ,(short)-458,(short)-860,(short)9426
			          ,(short)-268,(short)-522,(short)9440
			          ,(short)31,(short)-895,(short)9230
			          ,(short)18,(short)-542,(short)9378
			          ,(short)517,(short)-826,(short)9426
			          ,(short)303,(short)-502,(short)9440
			          ,(short)773,(short)-711,(short)9578
			          ,(short)453,(short)-434,(short)9543
			          ,(short)1086,(short)-391,(short)10000
			          ,(short)637,(short)-247,(short)9805
			          ,(short)670,(short)-39,(short)9805
			          ,(short)271,(short)408,(short)9469
			          };
        }
	}

	/**
	 * First block of type-1 values, 100 triples, the same count as Part0. Every triple has a
	 * length of about 170 to 171. For example, (-69,117,103) gives 4761+13689+10609 = 29059, whose
	 * square root is about 170.5. As in Part0, the first component mirrors across zero:
	 * (-69,117,103) and (69,117,103).
	 */
	class Part2 extends AttributeContainer {
		public Part2() {
			super();
			// Tag 1, shared only with Part3.
			type = 1;
			// Components never pass 171 in size, for example (4,171,7) and (0,-168,32), whose
			// lengths come to about 171.2 and 171.0.
			val= new short[] 
			          {(short)-69,(short)117,(short)103
			          ,(short)-87,(short)135,(short)57
			          ,(short)0,(short)162,(short)55
			          ,(short)0,(short)134,(short)105
			          ,(short)-149,(short)42,(short)73
			          ,(short)-159,(short)55,(short)31
			          ,(short)-155,(short)0,(short)73
			          ,(short)-169,(short)0,(short)25
			          ,(short)-145,(short)-53,(short)72
			          ,(short)-159,(short)-58,(short)24
			          ,(short)-110,(short)-102,(short)81
			          ,(short)-111,(short)-128,(short)20
			          ,(short)-41,(short)-132,(short)99
			          ,(short)-44,(short)-163,(short)26
			          ,(short)0,(short)-140,(short)98
			          ,(short)0,(short)-168,(short)32
			          ,(short)-150,(short)79,(short)-15
			          ,(short)-72,(short)155,(short)-1
			          ,(short)-169,(short)14,(short)-23
			          ,(short)-142,(short)-92,(short)-26
			          ,(short)-162,(short)-47,(short)-27
			          ,(short)-104,(short)-131,(short)-34
			          ,(short)8,(short)-166,(short)-39
			          ,(short)-6,(short)171,(short)0
			          ,(short)69,(short)117,(short)103
			          ,(short)87,(short)136,(short)55
			          ,(short)159,(short)55,(short)30
			          ,(short)149,(short)42,(short)73
			          ,(short)169,(short)0,(short)24
			          ,(short)155,(short)0,(short)73
			          ,(short)159,(short)-58,(short)24
			          ,(short)145,(short)-53,(short)72
			          ,(short)110,(short)-129,(short)21
			          ,(short)110,(short)-102,(short)81
			          ,(short)45,(short)-162,(short)28
			          ,(short)41,(short)-132,(short)99
			          ,(short)62,(short)159,(short)-2
			          ,(short)144,(short)90,(short)-15
			          ,(short)167,(short)26,(short)-23
			          ,(short)165,(short)-36,(short)-26
			          ,(short)134,(short)-102,(short)-28
			          ,(short)67,(short)-153,(short)-33
			          ,(short)107,(short)0,(short)-133
			          ,(short)111,(short)-34,(short)-126
			          ,(short)146,(short)49,(short)-74
			          ,(short)152,(short)12,(short)-77
			          ,(short)119,(short)-73,(short)-98
			          ,(short)139,(short)43,(short)-89
			          ,(short)64,(short)-19,(short)-157
			          ,(short)58,(short)86,(short)-136
			          ,(short)110,(short)41,(short)-123
			          ,(short)-50,(short)-32,(short)-160
			          ,(short)-51,(short)89,(short)-136
			          ,(short)-115,(short)-65,(short)-108
			          ,(short)-137,(short)43,(short)-92
			          ,(short)-129,(short)35,(short)-107
			          ,(short)-106,(short)-57,(short)-121
			          ,(short)-149,(short)36,(short)-74
			          ,(short)-95,(short)17,(short)-141
			          ,(short)-153,(short)13,(short)-75
			          ,(short)-77,(short)40,(short)-147
			          ,(short)-142,(short)-32,(short)-89
			          ,(short)-104,(short)17,(short)-134
			          ,(short)-120,(short)-56,(short)-108
			          ,(short)-69,(short)-16,(short)-156
			          ,(short)-72,(short)-102,(short)-116
			          ,(short)3,(short)-7,(short)-171
			          ,(short)5,(short)-100,(short)-138
			          ,(short)69,(short)-18,(short)-155
			          ,(short)80,(short)-96,(short)-116
			          ,(short)91,(short)19,(short)-143
			          ,(short)117,(short)-63,(short)-107
			          ,(short)82,(short)84,(short)-124
			          ,(short)145,(short)-10,(short)-89
			          ,(short)126,(short)100,(short)58
			          ,(short)167,(short)4,(short)35
			          ,(short)59,(short)160,(short)11
			          ,(short)26,(short)169,(short)3
			          ,(short)4,(short)171,(short)7
			          ,(short)-16,(short)170,(short)7
			          ,(short)-42,(short)166,(short)1
			          ,(short)-72,(short)155,(short)11
			          ,(short)-133,(short)90,(short)58
			          ,(short)-167,(short)-3,(short)37
			          ,(short)-129,(short)-99,(short)51
			          ,(short)-85,(short)-147,(short)18
			          ,(short)-58,(short)-157,(short)32
			          ,(short)7,(short)-171,(short)5
			          ,(short)43,(short)-165,(short)14
			          ,(short)89,(short)-145,(short)14
			          ,(short)137,(short)-89,(short)50
			          ,(short)54,(short)10,(short)162
			          ,(short)14,(short)82,(short)149
			          ,(short)-71,(short)48,(short)147
			          ,(short)-42,(short)134,(short)97
			          ,(short)-46,(short)149,(short)69
			          ,(short)-69,(short)111,(short)110
			          ,(short)-19,(short)154,(short)71
			          ,(short)-8,(short)149,(short)83
			          ,(short)10,(short)155,(short)72
			          };
        }
	}

	/**
	 * Adds 25 type-1 triples after Part2's 100, matching Part1's count, so types 0 and 1 both come
	 * to 125 entries. Lengths stay near 171, for example (-6,146,88) gives 36+21316+7744 = 29096,
	 * about 170.6.
	 */
	class Part3 extends AttributeContainer {
		public Part3() {
			super();
			// Same tag as Part2, so its triples continue that block's run once both are appended
			// in order.
			type = 1;
			val= new short[] 
			          {(short)-6,(short)146,(short)88
			          ,(short)39,(short)151,(short)69
			          ,(short)-23,(short)128,(short)111
			          ,(short)62,(short)116,(short)109
			          ,(short)30,(short)137,(short)97
			          ,(short)-19,(short)81,(short)149
			          ,(short)65,(short)53,(short)149
			          ,(short)-54,(short)6,(short)162
			          ,(short)65,(short)2,(short)158
			          ,(short)-24,(short)-73,(short)152
			          ,(short)81,(short)-42,(short)144
			          ,(short)24,(short)-123,(short)116
			          ,(short)81,(short)-67,(short)135
			          ,(short)36,(short)-102,(short)132
			          ,(short)50,(short)-37,(short)159
			          ,(short)8,(short)-120,(short)121
			          ,(short)12,(short)-58,(short)160
			          ,(short)-28,(short)-115,(short)123
			          ,(short)-57,(short)-54,(short)152
			          ,(short)-14,(short)-125,(short)115
			          ,(short)-77,(short)-68,(short)136
			          ,(short)30,(short)-71,(short)153
			          ,(short)-78,(short)-44,(short)145
			          ,(short)-65,(short)-2,(short)158
			          ,(short)8,(short)131,(short)109
			          };
        }
	}

	/**
	 * The only type-2 block, holding 266 values. The rows are printed three wide, but the count is
	 * even and the last row holds only two values, so its layout does not follow the triples of
	 * the other parts. All values are positive, from 98 up to 12951.
	 */
	class Part4 extends AttributeContainer {
		public Part4() {
			super();
			// Tag 2 appears in no other part, so all type-2 data comes from this one array.
			type = 2;
			// The first value of 266, 2991, and the last, 4646, both fall inside the 98 to 12951
			// range. None of the values needs a sign, unlike those of Part0 to Part3.
			val= new short[] 
			          {(short)2991,(short)12067,(short)2975
			          ,(short)11672,(short)2431,(short)11672
			          ,(short)2431,(short)12405,(short)3220
			          ,(short)12067,(short)3199,(short)11672
			          ,(short)3459,(short)12067,(short)3435
			          ,(short)11672,(short)3713,(short)12067
			          ,(short)3686,(short)11672,(short)3988
			          ,(short)12067,(short)3962,(short)11672
			          ,(short)4285,(short)12067,(short)4189
			          ,(short)11672,(short)4764,(short)12951
			          ,(short)4764,(short)11681,(short)3338
			          ,(short)8457,(short)3014,(short)9087
			          ,(short)3544,(short)8286,(short)4136
			          ,(short)9221,(short)3735,(short)8488
			          ,(short)4392,(short)9556,(short)4764
			          ,(short)9655,(short)2431,(short)9043
			          ,(short)1870,(short)12067,(short)1886
			          ,(short)11672,(short)1660,(short)11672
			          ,(short)1639,(short)12067,(short)1424
			          ,(short)11672,(short)1399,(short)12067
			          ,(short)1173,(short)11672,(short)1145
			          ,(short)12067,(short)898,(short)11672
			          ,(short)873,(short)12067,(short)672
			          ,(short)11672,(short)576,(short)12067
			          ,(short)98,(short)11681,(short)98
			          ,(short)12951,(short)1845,(short)9087
			          ,(short)1522,(short)8457,(short)1316
			          ,(short)8286,(short)1124,(short)8488
			          ,(short)724,(short)9221,(short)470
			          ,(short)9556,(short)98,(short)9655
			          ,(short)7453,(short)6497,(short)7962
			          ,(short)6274,(short)7664,(short)5544
			          ,(short)7225,(short)5676,(short)8820
			          ,(short)6337,(short)8723,(short)5868
			          ,(short)9767,(short)6524,(short)9817
			          ,(short)6176,(short)9355,(short)6054
			          ,(short)10136,(short)6524,(short)10240
			          ,(short)6155,(short)146,(short)5755
			          ,(short)1129,(short)5808,(short)1379
			          ,(short)5493,(short)690,(short)5478
			          ,(short)155,(short)5403,(short)1974
			          ,(short)6085,(short)2505,(short)5576
			          ,(short)2427,(short)6421,(short)2908
			          ,(short)5779,(short)2985,(short)6677
			          ,(short)3276,(short)6129,(short)3768
			          ,(short)7191,(short)3914,(short)6735
			          ,(short)4318,(short)7193,(short)4311
			          ,(short)6862,(short)4962,(short)7259
			          ,(short)5018,(short)7031,(short)5605
			          ,(short)7158,(short)5728,(short)6812
			          ,(short)6080,(short)7084,(short)6109
			          ,(short)6614,(short)6921,(short)6675
			          ,(short)6829,(short)6022,(short)7563
			          ,(short)5330,(short)7159,(short)5460
			          ,(short)8396,(short)5423,(short)9036
			          ,(short)5610,(short)9646,(short)5629
			          ,(short)10177,(short)5496,(short)1159
			          ,(short)5153,(short)595,(short)4966
			          ,(short)1804,(short)5173,(short)2589
			          ,(short)5381,(short)2953,(short)5616
			          ,(short)3348,(short)5660,(short)3939
			          ,(short)6150,(short)4298,(short)6270
			          ,(short)5059,(short)6447,(short)5800
			          ,(short)6175,(short)6156,(short)5997
			          ,(short)6770,(short)5497,(short)7092
			          ,(short)5150,(short)7506,(short)5169
			          ,(short)7790,(short)4580,(short)8269
			          ,(short)5176,(short)8923,(short)5299
			          ,(short)8506,(short)4667,(short)9517
			          ,(short)5346,(short)9189,(short)4527
			          ,(short)9999,(short)5162,(short)9496
			          ,(short)4401,(short)1411,(short)4809
			          ,(short)1753,(short)4222,(short)1444
			          ,(short)4011,(short)2139,(short)4375
			          ,(short)2007,(short)4918,(short)2656
			          ,(short)5252,(short)2798,(short)4620
			          ,(short)3041,(short)5391,(short)3320
			          ,(short)4754,(short)3317,(short)5467
			          ,(short)3726,(short)4982,(short)3983
			          ,(short)5790,(short)4298,(short)5304
			          ,(short)4353,(short)5927,(short)4598
			          ,(short)5413,(short)5083,(short)6042
			          ,(short)5045,(short)5409,(short)5785
			          ,(short)5776,(short)5511,(short)5195
			          ,(short)6134,(short)5581,(short)5905
			          ,(short)4930,(short)6792,(short)5254
			          ,(short)6638,(short)4668,(short)7238
			          ,(short)4522,(short)862,(short)4711
			          ,(short)8870,(short)4646
			          };
        }
	}

	/**
	 * Index rows come in groups of three. In this container the three rows of each group are
	 * equal, for example 0,1,2 three times. It holds 100 rows: 33 whole groups, then the first row
	 * of the group 28,29,27, whose other two rows open Triangles1.
	 */
	class Triangles0 extends TriangleContainer {
		public Triangles0() {
			// No type is set here, unlike in the attribute parts; the constructor fills only val.
			super(); 
			// Plain int literals compile without casts because each is a constant that fits in a
			// short.
			val = new short[] 
			          {0,1,2
			          ,0,1,2
			          ,0,1,2
			          ,2,3,0
			          ,2,3,0
			          ,2,3,0
			          ,0,4,5
			          ,0,4,5
			          ,0,4,5
			          ,5,1,0
			          ,5,1,0
			          ,5,1,0
			          ,4,6,7
			          ,4,6,7
			          ,4,6,7
			          ,7,5,4
			          ,7,5,4
			          ,7,5,4
			          ,6,8,9
			          ,6,8,9
			          ,6,8,9
			          ,9,7,6
			          ,9,7,6
			          ,9,7,6
			          ,8,10,11
			          ,8,10,11
			          ,8,10,11
			          ,11,9,8
			          ,11,9,8
			          ,11,9,8
			          ,10,12,13
			          ,10,12,13
			          ,10,12,13
			          ,13,11,10
			          ,13,11,10
			          ,13,11,10
			          ,12,14,15
			          ,12,14,15
			          ,12,14,15
			          ,15,13,12
			          ,15,13,12
			          ,15,13,12
			          ,1,5,16
			          ,1,5,16
			          ,1,5,16
			          ,16,17,1
			          ,16,17,1
			          ,16,17,1
			          ,5,7,18
			          ,5,7,18
			          ,5,7,18
			          ,18,16,5
			          ,18,16,5
			          ,18,16,5
			          ,9,11,19
			          ,9,11,19
			          ,9,11,19
			          ,19,20,9
			          ,19,20,9
			          ,19,20,9
			          ,11,13,21
			          ,11,13,21
			          ,11,13,21
			          ,21,19,11
			          ,21,19,11
			          ,21,19,11
			          ,13,15,22
			          ,13,15,22
			          ,13,15,22
			          ,22,21,13
			          ,22,21,13
			          ,22,21,13
			          ,2,1,17
			          ,2,1,17
			          ,2,1,17
			          ,17,23,2
			          ,17,23,2
			          ,17,23,2
			          ,7,9,20
			          ,7,9,20
			          ,7,9,20
			          ,20,18,7
			          ,20,18,7
			          ,20,18,7
			          ,24,3,2
			          ,24,3,2
			          ,24,3,2
			          ,2,25,24
			          ,2,25,24
			          ,2,25,24
			          ,24,25,26
			          ,24,25,26
			          ,24,25,26
			          ,26,27,24
			          ,26,27,24
			          ,26,27,24
			          ,27,26,28
			          ,27,26,28
			          ,27,26,28
			          ,28,29,27
			          };
        }
	}

	/**
	 * Its first two rows finish the group begun at the end of Triangles0. From the group 35,34,15
	 * onward, the third row can differ from the first two: 35,34,15 twice, then 35,34,36. Further
	 * on it differs in every position, for example 42,43,44 twice, then 45,46,47. The last two
	 * rows, 51,54,55, get their third row from the start of Triangles2.
	 */
	class Triangles1 extends TriangleContainer {
		public Triangles1() {
			super(); 
			// Also 100 rows: two completing rows, 32 whole groups, then the two open rows at the
			// end.
			val = new short[] 
			          {28,29,27
			          ,28,29,27
			          ,29,28,30
			          ,29,28,30
			          ,29,28,30
			          ,30,31,29
			          ,30,31,29
			          ,30,31,29
			          ,31,30,32
			          ,31,30,32
			          ,31,30,32
			          ,32,33,31
			          ,32,33,31
			          ,32,33,31
			          ,33,32,34
			          ,33,32,34
			          ,33,32,34
			          ,34,35,33
			          ,34,35,33
			          ,34,35,33
			          ,35,34,15
			          ,35,34,15
			          ,35,34,36
			          ,15,14,35
			          ,15,14,35
			          ,36,37,35
			          ,25,36,37
			          ,25,36,37
			          ,25,38,39
			          ,37,26,25
			          ,37,26,25
			          ,39,26,25
			          ,26,37,38
			          ,26,37,38
			          ,26,39,40
			          ,38,28,26
			          ,38,28,26
			          ,40,28,26
			          ,30,39,40
			          ,30,39,40
			          ,30,41,42
			          ,40,32,30
			          ,40,32,30
			          ,42,32,30
			          ,32,40,41
			          ,32,40,41
			          ,32,42,43
			          ,41,34,32
			          ,41,34,32
			          ,43,34,32
			          ,34,41,22
			          ,34,41,22
			          ,34,43,44
			          ,22,15,34
			          ,22,15,34
			          ,44,36,34
			          ,2,23,36
			          ,2,23,36
			          ,2,23,38
			          ,36,25,2
			          ,36,25,2
			          ,38,25,2
			          ,28,38,39
			          ,28,38,39
			          ,28,40,41
			          ,39,30,28
			          ,39,30,28
			          ,41,30,28
			          ,42,43,44
			          ,42,43,44
			          ,45,46,47
			          ,44,45,42
			          ,44,45,42
			          ,47,48,45
			          ,43,46,47
			          ,43,46,47
			          ,46,49,50
			          ,47,44,43
			          ,47,44,43
			          ,50,47,46
			          ,46,48,49
			          ,46,48,49
			          ,49,51,52
			          ,46,49,50
			          ,46,49,50
			          ,49,52,53
			          ,46,50,47
			          ,46,50,47
			          ,49,53,50
			          ,48,51,52
			          ,48,51,52
			          ,51,54,55
			          ,52,49,48
			          ,52,49,48
			          ,55,52,51
			          ,51,53,54
			          ,51,53,54
			          ,56,57,58
			          ,51,54,55
			          ,51,54,55
			          };
        }
	}
	/**
	 * Opens with 56,58,59, the third row of the group left open by Triangles1. It then holds 33
	 * whole groups, so its 100 rows end exactly on a group boundary with 85,59,58.
	 */
	class Triangles2 extends TriangleContainer {
		public Triangles2() {
			super(); 
			// The first two rows of a group here stay at or below 87 and repeat each other, while
			// third rows already reach 87, for example 58,87,85.
			val= new short[] 
			          {56, 58, 59, 
			          51, 55, 52, 
			          51, 55, 52, 
			          56, 59, 60, 
			          53, 56, 57, 
			          53, 56, 57, 
			          57, 61, 62, 
			          57, 54, 53, 
			          57, 54, 53, 
			          62, 58, 57, 
			          56, 58, 59, 
			          56, 58, 59, 
			          61, 63, 64, 
			          59, 57, 56, 
			          59, 57, 56, 
			          64, 62, 61, 
			          58, 60, 61, 
			          58, 60, 61, 
			          63, 65, 66, 
			          61, 59, 58, 
			          61, 59, 58, 
			          66, 64, 63, 
			          60, 62, 63, 
			          60, 62, 63, 
			          65, 67, 68, 
			          63, 61, 60, 
			          63, 61, 60, 
			          68, 66, 65, 
			          62, 64, 65, 
			          62, 64, 65, 
			          67, 69, 70, 
			          65, 63, 62, 
			          65, 63, 62, 
			          70, 68, 67, 
			          64, 66, 67, 
			          64, 66, 67, 
			          69, 71, 72, 
			          67, 65, 64, 
			          67, 65, 64, 
			          72, 70, 69, 
			          66, 68, 69, 
			          66, 68, 69, 
			          71, 73, 74, 
			          69, 67, 66, 
			          69, 67, 66, 
			          74, 72, 71, 
			          68, 70, 71, 
			          68, 70, 71, 
			          73, 75, 76, 
			          71, 69, 68, 
			          71, 69, 68, 
			          76, 74, 73, 
			          70, 72, 73, 
			          70, 72, 73, 
			          75, 77, 78, 
			          73, 71, 70, 
			          73, 71, 70, 
			          78, 76, 75, 
			          72, 42, 45, 
			          72, 42, 45, 
			          77, 45, 48, 
			          45, 73, 72, 
			          45, 73, 72, 
			          48, 78, 77, 
			          44, 74, 75, 
			          44, 74, 75, 
			          47, 79, 80, 
			          75, 45, 44, 
			          75, 45, 44, 
			          80, 48, 47, 
			          44, 47, 76, 
			          44, 47, 76, 
			          47, 50, 81, 
			          76, 74, 44, 
			          76, 74, 44, 
			          81, 79, 47, 
			          50, 77, 76, 
			          50, 77, 76, 
			          53, 82, 81, 
			          76, 47, 50, 
			          76, 47, 50, 
			          81, 50, 53, 
			          50, 49, 78, 
			          50, 49, 78, 
			          53, 52, 83, 
			          52, 79, 78, 
			          52, 79, 78, 
			          55, 84, 83, 
			          78, 49, 52, 
			          78, 49, 52, 
			          83, 52, 55, 
			          55, 80, 79, 
			          55, 80, 79, 
			          59, 85, 86, 
			          54, 81, 80, 
			          54, 81, 80, 
			          58, 87, 85, 
			          80, 55, 54, 
			          80, 55, 54, 
			          85, 59, 58};
        }
	}
	
	/**
	 * Starts on a group boundary with 57,82,81 twice, then 62,88,87. Its 100 rows are 33 groups
	 * plus the first row of 112,110,109, whose second row, and then the third row 119,117,116,
	 * open Triangles4.
	 */
	class Triangles3 extends TriangleContainer {
		public Triangles3() {
			super(); 
			// Third rows here move past 100, for example 107,108,109 and 116,118,119, while the
			// first two rows of the same groups stay lower.
			val= new short[] 
			          {57, 82, 81, 
			          57, 82, 81, 
			          62, 88, 87, 
			          81, 54, 57, 
			          81, 54, 57, 
			          87, 58, 62, 
			          59, 83, 82, 
			          59, 83, 82, 
			          64, 89, 88, 
			          82, 57, 59, 
			          82, 57, 59, 
			          88, 62, 64, 
			          61, 84, 83, 
			          61, 84, 83, 
			          66, 90, 89, 
			          83, 59, 61, 
			          83, 59, 61, 
			          89, 64, 66, 
			          61, 63, 85, 
			          61, 63, 85, 
			          66, 68, 91, 
			          85, 84, 61, 
			          85, 84, 61, 
			          91, 90, 66, 
			          65, 86, 85, 
			          65, 86, 85, 
			          70, 92, 91, 
			          85, 63, 65, 
			          85, 63, 65, 
			          91, 68, 70, 
			          65, 67, 87, 
			          65, 67, 87, 
			          70, 72, 93, 
			          87, 86, 65, 
			          87, 86, 65, 
			          93, 92, 70, 
			          69, 88, 87, 
			          69, 88, 87, 
			          74, 94, 93, 
			          87, 67, 69, 
			          87, 67, 69, 
			          93, 72, 74, 
			          71, 89, 88, 
			          71, 89, 88, 
			          76, 95, 94, 
			          88, 69, 71, 
			          88, 69, 71, 
			          94, 74, 76, 
			          73, 90, 89, 
			          73, 90, 89, 
			          78, 96, 95, 
			          89, 71, 73, 
			          89, 71, 73, 
			          95, 76, 78, 
			          45, 75, 90, 
			          45, 75, 90, 
			          48, 80, 96, 
			          90, 73, 45, 
			          90, 73, 45, 
			          96, 78, 48, 
			          91, 92, 93, 
			          91, 92, 93, 
			          97, 98, 99, 
			          92, 94, 93, 
			          92, 94, 93, 
			          98, 100, 99, 
			          94, 95, 96, 
			          94, 95, 96, 
			          100, 101, 102, 
			          95, 97, 98, 
			          95, 97, 98, 
			          101, 103, 104, 
			          97, 99, 100, 
			          97, 99, 100, 
			          103, 105, 106, 
			          100, 98, 97, 
			          100, 98, 97, 
			          106, 104, 103, 
			          101, 102, 100, 
			          101, 102, 100, 
			          107, 108, 109, 
			          101, 103, 102, 
			          101, 103, 102, 
			          107, 110, 108, 
			          104, 105, 106, 
			          104, 105, 106, 
			          111, 112, 113, 
			          107, 108, 106, 
			          107, 108, 106, 
			          114, 115, 113, 
			          107, 109, 110, 
			          107, 109, 110, 
			          114, 116, 117, 
			          110, 108, 107, 
			          110, 108, 107, 
			          117, 115, 114, 
			          109, 111, 112, 
			          109, 111, 112, 
			          116, 118, 119, 
			          112, 110, 109};
        }
	}
	/**
	 * Its first two rows complete the group split off from Triangles3, and 32 whole groups follow.
	 * The last two rows, 115,113,86 twice, get their third row, 122,120,92, at the start of
	 * Triangles5.
	 */
	class Triangles4 extends TriangleContainer {
		public Triangles4() {
			super(); 
			// Third rows here use index 131, for example 107,131,86, one below the highest index
			// in the triangle data.
			val= new short[] 
			          {112, 110, 109, 
			          119, 117, 116, 
			          111, 113, 114, 
			          111, 113, 114, 
			          118, 120, 121, 
			          114, 112, 111, 
			          114, 112, 111, 
			          121, 119, 118, 
			          113, 115, 116, 
			          113, 115, 116, 
			          120, 122, 123, 
			          116, 114, 113, 
			          116, 114, 113, 
			          123, 121, 120, 
			          115, 117, 118, 
			          115, 117, 118, 
			          122, 124, 125, 
			          118, 116, 115, 
			          118, 116, 115, 
			          125, 123, 122, 
			          117, 119, 120, 
			          117, 119, 120, 
			          124, 126, 127, 
			          120, 118, 117, 
			          120, 118, 117, 
			          127, 125, 124, 
			          119, 121, 122, 
			          119, 121, 122, 
			          126, 128, 129, 
			          122, 120, 119, 
			          122, 120, 119, 
			          129, 127, 126, 
			          121, 91, 123, 
			          121, 91, 123, 
			          128, 97, 130, 
			          123, 122, 121, 
			          123, 122, 121, 
			          130, 129, 128, 
			          74, 91, 75, 
			          74, 91, 75, 
			          79, 97, 80, 
			          94, 92, 74, 
			          94, 92, 74, 
			          100, 98, 79, 
			          95, 94, 76, 
			          95, 94, 76, 
			          101, 100, 81, 
			          76, 77, 95, 
			          76, 77, 95, 
			          81, 82, 101, 
			          97, 95, 77, 
			          97, 95, 77, 
			          103, 101, 82, 
			          77, 78, 97, 
			          77, 78, 97, 
			          82, 83, 103, 
			          99, 97, 78, 
			          99, 97, 78, 
			          105, 103, 83, 
			          78, 79, 99, 
			          78, 79, 99, 
			          83, 84, 105, 
			          101, 99, 79, 
			          101, 99, 79, 
			          107, 131, 86, 
			          79, 80, 101, 
			          79, 80, 101, 
			          86, 85, 107, 
			          104, 101, 80, 
			          104, 101, 80, 
			          111, 107, 85, 
			          80, 81, 104, 
			          80, 81, 104, 
			          85, 87, 111, 
			          82, 104, 81, 
			          82, 104, 81, 
			          88, 111, 87, 
			          83, 107, 82, 
			          83, 107, 82, 
			          89, 114, 88, 
			          109, 107, 83, 
			          109, 107, 83, 
			          116, 114, 89, 
			          83, 84, 109, 
			          83, 84, 109, 
			          89, 90, 116, 
			          111, 109, 84, 
			          111, 109, 84, 
			          118, 116, 90, 
			          84, 85, 111, 
			          84, 85, 111, 
			          90, 91, 118, 
			          113, 111, 85, 
			          113, 111, 85, 
			          120, 118, 91, 
			          85, 86, 113, 
			          85, 86, 113, 
			          91, 92, 120, 
			          115, 113, 86, 
			          115, 113, 86};
        }
	}
	/**
	 * Shorter than the others at 70 rows: the completing row plus 23 whole groups. The six arrays
	 * therefore add up to 570 rows, which is 190 groups of three. Third rows reach index 132, for
	 * example 101,132,102, while the first two rows reach 124, for example 95,124,96. Those are
	 * the last positions of 125 triples and of 133 pairs from Part4's 266 values.
	 */
	class Triangles5 extends TriangleContainer {
		public Triangles5() {
			super(); 
			// The last group, 93,123,91 twice then 99,130,97, closes the sequence, so no row is
			// left waiting for a partner.
			val= new short[] 
			          {122, 120, 92, 
			          86, 87, 115, 
			          86, 87, 115, 
			          92, 93, 122, 
			          88, 117, 115, 	
			          88, 117, 115, 
			          94, 124, 122, 
			          115, 87, 88, 
			          115, 87, 88, 
			          122, 93, 94, 
			          119, 117, 88, 
			          119, 117, 88, 
			          126, 124, 94, 
			          88, 89, 119, 
			          88, 89, 119, 
			          94, 95, 126, 
			          90, 121, 119, 
			          90, 121, 119, 
			          96, 128, 126, 
			          119, 89, 90, 
			          119, 89, 90, 
			          126, 95, 96, 
			          91, 121, 90, 
			          91, 121, 90, 
			          97, 128, 96, 
			          90, 75, 91, 
			          90, 75, 91, 
			          96, 80, 97, 
			          101, 104, 103, 
			          101, 104, 103, 
			          107, 111, 110, 
			          95, 124, 96, 
			          95, 124, 96, 
			          101, 132, 102, 
			          98, 124, 95, 
			          98, 124, 95, 
			          104, 132, 101, 
			          100, 99, 101, 
			          100, 99, 101, 
			          109, 131, 107, 
			          78, 77, 50, 
			          78, 77, 50, 
			          83, 82, 53, 
			          79, 52, 55, 
			          79, 52, 55, 
			          86, 60, 59, 
			          82, 105, 104, 
			          82, 105, 104, 
			          88, 112, 111, 
			          74, 76, 94, 
			          74, 76, 94, 
			          79, 81, 100, 
			          74, 92, 91, 
			          74, 92, 91, 
			          79, 98, 97, 
			          107, 105, 82, 
			          107, 105, 82, 
			          114, 112, 88, 
			          106, 105, 107, 
			          106, 105, 107, 
			          113, 112, 114, 
			          106, 103, 104, 
			          106, 103, 104, 
			          113, 110, 111, 
			          94, 96, 93, 
			          94, 96, 93, 
			          100, 102, 99, 
			          93, 123, 91, 
			          93, 123, 91, 
			          99, 130, 97, 
			          };
        }
	}

	/**
	 * Fills the base class's two lists and its two scale fields, then passes control to
	 * Mesh.createArrays. Each call builds new inner-class instances and appends them. Nothing in
	 * this method clears the lists before adding.
	 */
	@Override
	public void createArrays() {
		// Order within each type matters. Part1's 25 triples must follow Part0's 100, and Part3's
		// must follow Part2's, to make the 125-entry runs that triangle indices up to 124 address.
		containers.add( new Part0());
		containers.add( new Part1());
		// The type-1 parts are added as a contiguous pair too, so the same index into either run
		// finds entry k of 125.
		containers.add( new Part2());
		containers.add( new Part3());
		// Part4 is added last and alone, as the only tag-2 container.
		containers.add( new Part4());
		
		// The triangle arrays go in from Triangles0 to Triangles5. Only in that order do the
		// groups split across boundaries come out whole, such as 28,29,27 between Triangles0 and
		// Triangles1, or 112,110,109 between Triangles3 and Triangles4.
		trianglesContainers.add(new Triangles0());
		trianglesContainers.add(new Triangles1());
		trianglesContainers.add(new Triangles2());
		trianglesContainers.add(new Triangles3());
		trianglesContainers.add(new Triangles4());
		// After this line the list holds six arrays totalling 1710 shorts, a multiple of nine, so
		// the 570 rows split evenly into groups of three.
		trianglesContainers.add(new Triangles5());
		
		// Both scales are assigned before super.createArrays() runs, so the base call reads these
		// values rather than any earlier ones.
		containersScale=171.43456f;
		// Like containersScale, this is a float literal. The f suffix is required because an
		// unsuffixed decimal literal is a double and cannot be assigned to a float field without a
		// cast.
		textureScale=12953.827f;
		// Called last, once both lists and both scales are set. Calling it first would hand the
		// base method the lists and fields as they were before this method changed anything.
		super.createArrays();
	}
}
