/*
 * Holds static lookup tables of Android resource ids in sets of three arrays: images of R.mipmap
 * ids, and titles and subtitles of R.string ids. Within every set the three arrays have equal
 * length, from six to eleven, so index i of each names one entry. Most sets list the images in one
 * shared order and differ in which image is moved to the front and which are left out. Nothing
 * here is computed; code that reads these arrays resolves the ids through Android resources. The
 * fields are public, static and not final, so a change made by any code is seen by all of it.
 */
package com.melbedex.lovestruckpremium.util;

import com.zensatia.R;

public class Backup {
	/**
	 * This set and set 0 hold boxed Integer values, unlike the int[] sets below, so the two kinds
	 * of array cannot be passed for one another without conversion. Its eight images are in the
	 * order that imagesBoost, images8, imagesx and imagesb each start from before moving one image
	 * to the front.
	 */
	public static Integer[] imagesMe = { 	 
		R.mipmap.matchmaker_gaitubao_200x160,	 
		R.mipmap.unlimited_elite_invite,	
		R.mipmap.date_coaching,
		R.mipmap.privacy_mode_gaitubao_200x160,
		R.mipmap.perfect_match_filters_gaitubao_200x160,
		R.mipmap.match_boost_gaitubao_200x160,
		R.mipmap.second_chances_gaitubao_200x160,
		R.mipmap.free_date_credits,		
};
	/**
	 * Titles for imagesMe by index; for example, index 2 pairs date_coaching with diamond_t11_1.
	 * Reordering only one of the three arrays would put a title under the wrong image.
	 */
	public static Integer[] titleMe={
			R.string.diamond_t7,
			R.string.diamond_t8,
			R.string.diamond_t11_1,
			R.string.diamond_t5,
			R.string.diamond_t4,
			R.string.diamond_t6,
			R.string.benefit_tv21,
			R.string.diamond_freedate,
			
			
	};
    /**
     * Subtitle ids sit at the same indices as their titles in titleMe, so index 2 is diamond_t111;
     * trailing commas and blank lines in these initializers add no element.
     */
    public static Integer[] subtitleMe={
    	R.string.diamond_t71,
    	R.string.diamond_t81,
    	R.string.diamond_t111,
    	R.string.diamond_t51,
    	R.string.diamond_t41,
    	R.string.diamond_t61,
    	R.string.benefit_tv22,
    	R.string.diamond_freedate1,
    	
	};
	/**
	 * Eleven boxed entries, and the only set with icon_verified_2; here index 1,
	 * free_date_credits, takes diamond_t0 and index 2 takes diamond_tt8. A length change must be
	 * copied to title0 and subtitle0, or a loop bounded by this array's length runs past the end
	 * of the shorter one.
	 */
	public static Integer[] images0 = { 
		R.mipmap.matchmaker_gaitubao_200x160,	
		R.mipmap.free_date_credits,	
		R.mipmap.icon_verified_2,	 
		R.mipmap.date_coaching,		 
		R.mipmap.join_arranged_dates_gaitubao_250x200,
		R.mipmap.perfect_match_filters_gaitubao_200x160,
		R.mipmap.unlimited_elite_invite,
		R.mipmap.second_chances_gaitubao_200x160,
		R.mipmap.match_boost_gaitubao_200x160,
		R.mipmap.privacy_mode_gaitubao_200x160,
		R.mipmap.send_date_invites,
	
}; 

	/**
	 * Boxed title ids for images0; diamond_t0 is at index 1 here, while the other sets that hold
	 * it place it at index 2, or at 0 in titleDateInvite.
	 */
	public static Integer[] title0={
			R.string.diamond_t7,
			R.string.diamond_t0,
			R.string.diamond_tt8,
			R.string.diamond_t8,
			R.string.diamond_t11_1,
			R.string.diamond_t5,
			R.string.diamond_t4,
			R.string.diamond_t6,
			R.string.benefit_tv21,
			R.string.diamond_freedate,
			R.string.diamond_tt9
			
			
			
			
	};
    /**
     * Subtitles for title0, each at its title's index: diamond_t7 at 0 goes with diamond_t71, and
     * diamond_tt9 at 10 goes with diamond_tt91.
     */
    public static Integer[] subtitle0={
    	R.string.diamond_t71,
    	R.string.diamond_t01,
    	R.string.diamond_tt81,
    	R.string.diamond_t81,
    	R.string.diamond_t111,
    	R.string.diamond_t51,
    	R.string.diamond_t41,
    	R.string.diamond_t61,
    	R.string.benefit_tv22,
    	R.string.diamond_freedate1,
    	R.string.diamond_tt91,
    	
		
		
	};
		/**
		 * Eleven plain int ids, with no unlimited_elite_invite. This is the only set with
		 * invite_elite_gaitubao_200x140, placed first with diamond_t8; the other ten follow the
		 * order shared by images5, images7, images9 and imagesj.
		 */
		public static int [] images1= { 
			R.mipmap.invite_elite_gaitubao_200x140,
			R.mipmap.matchmaker_gaitubao_200x160,
			R.mipmap.send_date_invites,
			R.mipmap.join_arranged_dates_gaitubao_250x200,
			R.mipmap.date_coaching,
			R.mipmap.privacy_mode_gaitubao_200x160,		 
			R.mipmap.perfect_match_filters_gaitubao_200x160,
			R.mipmap.match_boost_gaitubao_200x160,
			R.mipmap.second_chances_gaitubao_200x160,					
			R.mipmap.free_date_credits,				
			R.mipmap.profile_assist,
			
		
	}; 
		
		/**
		 * Titles for images1 by index; index 10, profile_assist, takes diamond_tt9, as it does in
		 * each set that has profile_assist.
		 */
		public static int[] title1={
				R.string.diamond_t8,
				R.string.diamond_t7,
				R.string.diamond_t0,
				R.string.diamond_tt8,
				R.string.diamond_t11_1,
				R.string.diamond_t5,
				R.string.diamond_t4,
				R.string.diamond_t6,
				R.string.benefit_tv21,				
				R.string.diamond_freedate,
				R.string.diamond_tt9
						
		};
        /**
         * Subtitles for title1, index for index; index 10 is diamond_tt91.
         */
        public static int[] subtitle1={
        	R.string.diamond_t81,
        	R.string.diamond_t71,
        	R.string.diamond_t01,
        	R.string.diamond_tt81,
        	R.string.diamond_t111,
        	R.string.diamond_t51,
        	R.string.diamond_t41,
        	R.string.diamond_t61,
        	R.string.benefit_tv22,
    	    R.string.diamond_freedate1,
    	    R.string.diamond_tt91
    	    
    		
    		
    		
    		
    	};
        
		/**
		 * Six entries, the fewest along with images6: only unlimited_elite_invite through
		 * second_chances_gaitubao_200x160, with no matchmaker, free date credit or date invite
		 * image.
		 */
		public static  int [] images2= { 
			R.mipmap.unlimited_elite_invite,				
			R.mipmap.date_coaching,
			R.mipmap.privacy_mode_gaitubao_200x160,		 
			R.mipmap.perfect_match_filters_gaitubao_200x160,
			R.mipmap.match_boost_gaitubao_200x160,
			R.mipmap.second_chances_gaitubao_200x160,				
			
			
		
	}; 
		/**
		 * Six titles for images2, starting with diamond_t8 for unlimited_elite_invite.
		 */
		public static  int [] title2= { 
			R.string.diamond_t8,				
			R.string.diamond_t11_1,
			R.string.diamond_t5,		 
			R.string.diamond_t4,
			R.string.diamond_t6,
			R.string.benefit_tv21,				
			
		
	}; 
		public static  int [] subtitle2= { 
			R.string.diamond_t81,				
			R.string.diamond_t111,
			R.string.diamond_t51,		 
			R.string.diamond_t41,
			R.string.diamond_t61,
			R.string.benefit_tv22,				
			
		
	}; 
		
		

		/**
		 * Nine entries led by tailored_matches_gaitubao_250x200, whose title is diamond_tt7;
		 * images4 holds the same nine images with only its first four in a different order.
		 */
		public static  int [] images3= { 
			R.mipmap.tailored_matches_gaitubao_250x200,					
			R.mipmap.matchmaker_gaitubao_200x160,
			R.mipmap.join_arranged_dates_gaitubao_250x200,		 
			R.mipmap.unlimited_elite_invite,
			R.mipmap.date_coaching,			
			R.mipmap.privacy_mode_gaitubao_200x160,
			R.mipmap.perfect_match_filters_gaitubao_200x160,
			R.mipmap.match_boost_gaitubao_200x160,
			R.mipmap.second_chances_gaitubao_200x160,							
			
			
		 
	}; 
		
		/**
		 * Titles for images3; tailored_matches at index 0 takes diamond_tt7, and
		 * join_arranged_dates at index 2 takes diamond_tt8.
		 */
		public static int[] title3={
				R.string.diamond_tt7,
				R.string.diamond_t7,
				R.string.diamond_tt8,
				R.string.diamond_t8,
				R.string.diamond_t11_1,
				R.string.diamond_t5,
				R.string.diamond_t4,
				R.string.diamond_t6,
				R.string.benefit_tv21
				
				
		};
        public static int[] subtitle3={
        	R.string.diamond_tt71,
        	R.string.diamond_t71,
        	R.string.diamond_tt81,
        	R.string.diamond_t81,
        	R.string.diamond_t111,
        	R.string.diamond_t51,
        	R.string.diamond_t41,
        	R.string.diamond_t61,
        	R.string.benefit_tv22
    		
    		
    		
    		
    	};
		
		
		
				/**
				 * The same nine images as images3, led by unlimited_elite_invite, with
				 * tailored_matches_gaitubao_250x200 moved to index 2.
				 */
				public static  int [] images4= { 
					R.mipmap.unlimited_elite_invite,
					R.mipmap.matchmaker_gaitubao_200x160,	
					R.mipmap.tailored_matches_gaitubao_250x200,
					R.mipmap.join_arranged_dates_gaitubao_250x200,		 
					R.mipmap.date_coaching,					
					R.mipmap.privacy_mode_gaitubao_200x160,		 
					R.mipmap.perfect_match_filters_gaitubao_200x160,
					R.mipmap.match_boost_gaitubao_200x160,
					R.mipmap.second_chances_gaitubao_200x160,								
					
			
			
			
			
		}; 
                /**
                 * Titles reordered to match images4: diamond_t8 first and diamond_tt7 at index 2.
                 */
                public static  int [] title4= { 
        			R.string.diamond_t8,
        			R.string.diamond_t7,
        			R.string.diamond_tt7,
        			R.string.diamond_tt8,
        			R.string.diamond_t11_1,
        			R.string.diamond_t5,
        			R.string.diamond_t4,
        			R.string.diamond_t6,
        			R.string.benefit_tv21				
        			
        				
        		}; 
        		public static  int [] subtitle4= { 
        			R.string.diamond_t81,
        			R.string.diamond_t71,
        			R.string.diamond_tt71,
        			R.string.diamond_tt81,
        			R.string.diamond_t111,
        			R.string.diamond_t51,
        			R.string.diamond_t41,
        			R.string.diamond_t61,
        			R.string.benefit_tv22				
        			
        				
        		};
					
		
		/**
		 * Eleven entries led by match_boost_gaitubao_200x160. images5, images7, images9 and
		 * imagesj hold the same eleven images; each moves one image to index 0 and keeps the rest
		 * in one order, so perfect_match_filters sits at index 7 here but at 0 in images7.
		 */
		public static  int [] images5= { 
			R.mipmap.match_boost_gaitubao_200x160,
			R.mipmap.matchmaker_gaitubao_200x160,	
			R.mipmap.send_date_invites,
			R.mipmap.join_arranged_dates_gaitubao_250x200,		 
			R.mipmap.unlimited_elite_invite,	
			R.mipmap.date_coaching,
			R.mipmap.privacy_mode_gaitubao_200x160,		 	
			R.mipmap.perfect_match_filters_gaitubao_200x160,					
			R.mipmap.second_chances_gaitubao_200x160,					
			R.mipmap.free_date_credits,				
			R.mipmap.profile_assist,		
			
			
			
			
			
	}; 
		/**
		 * Titles for images5; diamond_t6 leads with match_boost, and diamond_t8 at index 4 goes
		 * with unlimited_elite_invite.
		 */
		public static  int [] title5= { 
			R.string.diamond_t6,
			R.string.diamond_t7,
			R.string.diamond_t0,
			R.string.diamond_tt8,
			R.string.diamond_t8,
			R.string.diamond_t11_1,
			R.string.diamond_t5,
			R.string.diamond_t4,
			R.string.benefit_tv21,				
			R.string.diamond_freedate,
			R.string.diamond_tt9			
						
				
		}; 
		public static  int [] subtitle5= { 
			R.string.diamond_t61,
			R.string.diamond_t71,
			R.string.diamond_t01,
			R.string.diamond_tt81,
			R.string.diamond_t81,
			R.string.diamond_t111,
			R.string.diamond_t51,
			R.string.diamond_t41,
			R.string.benefit_tv22,				
			R.string.diamond_freedate1,
			R.string.diamond_tt91
			
						
				
		};

		/**
		 * Six entries: the images of images2 with match_boost_gaitubao_200x160 moved to the front,
		 * so every image before it shifts back by one and second_chances stays last.
		 */
		public static  int [] images6= { 
			R.mipmap.match_boost_gaitubao_200x160,
			R.mipmap.unlimited_elite_invite,
			R.mipmap.date_coaching,		 
			R.mipmap.privacy_mode_gaitubao_200x160,			
			R.mipmap.perfect_match_filters_gaitubao_200x160,					
			R.mipmap.second_chances_gaitubao_200x160,						
						
		
	}; 
	 /**
	  * Six titles aligned with images6, with diamond_t6 first.
	  */
	 public static  int [] title6= { 
			R.string.diamond_t6,
			R.string.diamond_t8,				
			R.string.diamond_t11_1,
			R.string.diamond_t5,		 
			R.string.diamond_t4,
			R.string.benefit_tv21,						
		
	}; 
	public static  int [] subtitle6= { 
			R.string.diamond_t61,
			R.string.diamond_t81,				
			R.string.diamond_t111,
			R.string.diamond_t51,		 
			R.string.diamond_t41,
			R.string.benefit_tv22,	
		
	}; 
	
			
		/**
		 * Eight entries: the imagesMe order with match_boost_gaitubao_200x160 moved from index 5
		 * to index 0.
		 */
		public static int [] imagesBoost = { 
				R.mipmap.match_boost_gaitubao_200x160,
				R.mipmap.matchmaker_gaitubao_200x160,
				R.mipmap.unlimited_elite_invite,
				R.mipmap.date_coaching,		 
				R.mipmap.privacy_mode_gaitubao_200x160,
				R.mipmap.perfect_match_filters_gaitubao_200x160,					
				R.mipmap.second_chances_gaitubao_200x160,
				R.mipmap.free_date_credits,				
				
			
	}; 
		/**
		 * Titles for imagesBoost; diamond_freedate at index 7 goes with free_date_credits.
		 */
		public static int[] titleBoost={
				R.string.diamond_t6,
				R.string.diamond_t7,
				R.string.diamond_t8,
				R.string.diamond_t11_1,
				R.string.diamond_t5,
				R.string.diamond_t4,					
				R.string.benefit_tv21,
				R.string.diamond_freedate,			
				
						
		};
        public static int[] subtitleBoost={
        		R.string.diamond_t61,
        		R.string.diamond_t71,
        		R.string.diamond_t81,
        		R.string.diamond_t111,
        		R.string.diamond_t51,
        		R.string.diamond_t41,
        		R.string.benefit_tv22,
        		R.string.diamond_freedate1,				
        		
    	  	
    };

				/**
				 * Eleven entries from the images5 group, led by
				 * perfect_match_filters_gaitubao_200x160, which takes the title diamond_t4.
				 */
				public static int [] images7= { 
					R.mipmap.perfect_match_filters_gaitubao_200x160,
					R.mipmap.matchmaker_gaitubao_200x160,	
					R.mipmap.send_date_invites,
					R.mipmap.join_arranged_dates_gaitubao_250x200,		 
					R.mipmap.unlimited_elite_invite,	
					R.mipmap.date_coaching,
					R.mipmap.privacy_mode_gaitubao_200x160,		 	
					R.mipmap.match_boost_gaitubao_200x160,					
					R.mipmap.second_chances_gaitubao_200x160,					
					R.mipmap.free_date_credits,				
					R.mipmap.profile_assist,		
					
					
					
					
					
		}; 
		/**
		 * Titles for images7; diamond_t6 moves from index 0 in title5 to index 7 here, beside
		 * match_boost.
		 */
		public static int[] title7={
				R.string.diamond_t4,
				R.string.diamond_t7,
				R.string.diamond_t0,
				R.string.diamond_tt8,
				R.string.diamond_t8,
				R.string.diamond_t11_1,
				R.string.diamond_t5,
				R.string.diamond_t6,
				R.string.benefit_tv21,
				R.string.diamond_freedate,
				R.string.diamond_tt9
				
				
	    };
        public static int[] subtitle7={
        	R.string.diamond_t41,
        	R.string.diamond_t71,
        	R.string.diamond_t01,
        	R.string.diamond_tt81,
        	R.string.diamond_t81,
        	R.string.diamond_t111,
        	R.string.diamond_t51,
        	R.string.diamond_t61,
        	R.string.benefit_tv22,
        	R.string.diamond_freedate1,			
        	R.string.diamond_tt91		
    	    	
    		
    		
    		
    		
    	};
    	
    	
				
      /**
       * Eight entries: the imagesMe order with perfect_match_filters_gaitubao_200x160 moved from
       * index 4 to index 0.
       */
      public static int [] images8= { 
				R.mipmap.perfect_match_filters_gaitubao_200x160,
				R.mipmap.matchmaker_gaitubao_200x160,
				R.mipmap.unlimited_elite_invite,
				R.mipmap.date_coaching,		 
				R.mipmap.privacy_mode_gaitubao_200x160,
				R.mipmap.match_boost_gaitubao_200x160,					
				R.mipmap.second_chances_gaitubao_200x160,
				R.mipmap.free_date_credits,				
				
			
	}; 
	 
	public static int[] title8={
			R.string.diamond_t4,
			R.string.diamond_t7,
			R.string.diamond_t8,
			R.string.diamond_t11_1,
			R.string.diamond_t5,
			R.string.diamond_t6,					
			R.string.benefit_tv21,
			R.string.diamond_freedate,			
			
					
	};
     public static int[] subtitle8={
    	R.string.diamond_t41,
    	R.string.diamond_t71,
    	R.string.diamond_t81,
    	R.string.diamond_t111,
    	R.string.diamond_t51,
    	R.string.diamond_t61,
    	R.string.benefit_tv22,
    	R.string.diamond_freedate1,				
    	
	  	
    };

				/**
				 * Eleven entries from the images5 group, led by privacy_mode_gaitubao_200x160 with
				 * the title diamond_t5.
				 */
				public static int [] images9= { 
					R.mipmap.privacy_mode_gaitubao_200x160,
					R.mipmap.matchmaker_gaitubao_200x160,	
					R.mipmap.send_date_invites,
					R.mipmap.join_arranged_dates_gaitubao_250x200,		 
					R.mipmap.unlimited_elite_invite,	
					R.mipmap.date_coaching,
					R.mipmap.perfect_match_filters_gaitubao_200x160,		 	
					R.mipmap.match_boost_gaitubao_200x160,					
					R.mipmap.second_chances_gaitubao_200x160,					
					R.mipmap.free_date_credits,				
					R.mipmap.profile_assist,
			
	}; 
	public static int[] title9={
			R.string.diamond_t5,
			R.string.diamond_t7,
			R.string.diamond_t0,
			R.string.diamond_tt8,
			R.string.diamond_t8,
			R.string.diamond_t11_1,
			R.string.diamond_t4,
			R.string.diamond_t6,
			R.string.benefit_tv21,
			R.string.diamond_freedate,
			R.string.diamond_tt9		
					
	};
    public static int[] subtitle9={
    	R.string.diamond_t51,
    	R.string.diamond_t71,
    	R.string.diamond_t01,
    	R.string.diamond_tt81,
    	R.string.diamond_t81,
    	R.string.diamond_t111,
    	R.string.diamond_t41,
    	R.string.diamond_t61,
    	R.string.benefit_tv22,
    	R.string.diamond_freedate1,			
    	R.string.diamond_tt91		
	    	
		
		
		
		
	};
	
	
			
			    /**
			     * Eight entries: the imagesMe order with privacy_mode_gaitubao_200x160 moved from
			     * index 3 to index 0.
			     */
			    public static int [] imagesx= { 
				R.mipmap.privacy_mode_gaitubao_200x160,
				R.mipmap.matchmaker_gaitubao_200x160,												
				R.mipmap.unlimited_elite_invite,	
				R.mipmap.date_coaching,
				R.mipmap.perfect_match_filters_gaitubao_200x160,		 	
				R.mipmap.match_boost_gaitubao_200x160,					
				R.mipmap.second_chances_gaitubao_200x160,					
				R.mipmap.free_date_credits,				
											
			 
		}; 
				public static int[] titlex={
					R.string.diamond_t5,
					R.string.diamond_t7,
					R.string.diamond_t8,
					R.string.diamond_t11_1,
					R.string.diamond_t4,
					R.string.diamond_t6,
					R.string.benefit_tv21,
					R.string.diamond_freedate,
								
					
							
				};
	           public static int[] subtitlex={
	        	R.string.diamond_t51,
	        	R.string.diamond_t71,
	        	R.string.diamond_t81,
	        	R.string.diamond_t111,
	        	R.string.diamond_t41,
	        	R.string.diamond_t61,
	        	R.string.benefit_tv22,
	        	R.string.diamond_freedate1,				
	        		
	        	
	    	
	    	
	    	
	    	
	    	
		
	    };     	

    	
				
      /**
       * Eleven entries led by second_chances_gaitubao_200x160, whose title here is benefit_tv21
       * rather than a diamond_ id; unlike the images5 group it has tailored_matches but no
       * profile_assist.
       */
      public static int [] imagesa= { 
				R.mipmap.second_chances_gaitubao_200x160,
				R.mipmap.matchmaker_gaitubao_200x160,	
				R.mipmap.send_date_invites,
				R.mipmap.tailored_matches_gaitubao_250x200,
				R.mipmap.join_arranged_dates_gaitubao_250x200,		 
				R.mipmap.unlimited_elite_invite,	
				R.mipmap.date_coaching,
				R.mipmap.privacy_mode_gaitubao_200x160,		 	
				R.mipmap.perfect_match_filters_gaitubao_200x160,					
				R.mipmap.match_boost_gaitubao_200x160,					
				R.mipmap.free_date_credits,				
				
			
	}; 
	 
		
				/**
				 * Titles for imagesa; benefit_tv21 leads, and diamond_tt7 at index 3 goes with
				 * tailored_matches.
				 */
				public static int[] titlea={
					R.string.benefit_tv21,
					R.string.diamond_t7,
					R.string.diamond_t0,
					R.string.diamond_tt7,
					R.string.diamond_tt8,
					R.string.diamond_t8,
					R.string.diamond_t11_1,
					R.string.diamond_t5,
					R.string.diamond_t4,
					R.string.diamond_t6,
					R.string.diamond_freedate,
					
							
				};
	           public static int[] subtitlea={
	        	R.string.benefit_tv22,
	        	R.string.diamond_t71,
	        	R.string.diamond_t01,
	        	R.string.diamond_tt71,
	        	R.string.diamond_tt81,
	        	R.string.diamond_t81,
	        	R.string.diamond_t111,
	        	R.string.diamond_t51,
	        	R.string.diamond_t41,
	        	R.string.diamond_t61,
	        	R.string.diamond_freedate1,				
	        		
	        	
	    	  	
	    };

					
			/**
			 * Eight entries: the imagesMe order with second_chances_gaitubao_200x160 moved from
			 * index 6 to index 0.
			 */
			public static int [] imagesb= { 
						R.mipmap.second_chances_gaitubao_200x160,
						R.mipmap.matchmaker_gaitubao_200x160,	
						R.mipmap.unlimited_elite_invite,
						R.mipmap.date_coaching,
						R.mipmap.privacy_mode_gaitubao_200x160,
						R.mipmap.perfect_match_filters_gaitubao_200x160,				
						R.mipmap.match_boost_gaitubao_200x160,
						R.mipmap.free_date_credits,				
						
					
			}; 
				
				public static int [] titleb={
					R.string.benefit_tv21,
					R.string.diamond_t7,
					R.string.diamond_t8,
					R.string.diamond_t11_1,
					R.string.diamond_t5,
					R.string.diamond_t4,
					R.string.diamond_t6,
						R.string.diamond_freedate,		
					
							
				};
	           public static int []subtitleb={
	        	R.string.benefit_tv22,
	        	R.string.diamond_t71,
	        	R.string.diamond_t81,
	        	R.string.diamond_t111,
	        	R.string.diamond_t51,
	        	R.string.diamond_t41,
	        	R.string.diamond_t61,
	        	R.string.diamond_freedate1,				
	        		
	        	
	    	
	    	
	    	
	    	
	    	
	    };     	

			
	  	/**
	  	 * Eleven entries from the images5 group, led by join_arranged_dates_gaitubao_250x200 with
	  	 * the title diamond_tt8.
	  	 */
	  	public static  int[] imagesj={
	  	    R.mipmap.join_arranged_dates_gaitubao_250x200,
	  		R.mipmap.matchmaker_gaitubao_200x160,						
	  		R.mipmap.send_date_invites,
	  		R.mipmap.unlimited_elite_invite,				
	  		R.mipmap.date_coaching,				
	  		R.mipmap.privacy_mode_gaitubao_200x160,		 
	  		R.mipmap.perfect_match_filters_gaitubao_200x160,
	  		R.mipmap.match_boost_gaitubao_200x160,
	  		R.mipmap.second_chances_gaitubao_200x160,
	  		R.mipmap.free_date_credits,		
	  		R.mipmap.profile_assist,
        }; 
   
        public static  int[] titlej={
	  		R.string.diamond_tt8,
	  		R.string.diamond_t7,
	  		R.string.diamond_t0,
	  		R.string.diamond_t8,				
	  		R.string.diamond_t11_1,				
	  		R.string.diamond_t5,
	  		R.string.diamond_t4,
	  		R.string.diamond_t6,
	  		R.string.benefit_tv21,
	  		R.string.diamond_freedate,
	  		R.string.diamond_tt9,
	  		
    	};
        public static int[] subtitlej={	
        	R.string.diamond_tt81,
        	R.string.diamond_t71,
        	R.string.diamond_t01,
        	R.string.diamond_t81,				
        	R.string.diamond_t111,
        	R.string.diamond_t51,				
        	R.string.diamond_t41,				
        	R.string.diamond_t61,				
        	R.string.benefit_tv22,
        	R.string.diamond_freedate1,					
        	R.string.diamond_tt91,
        	
        	
    	};  
        
    	
		
		
		
		 /**
		  * Ten entries led by send_date_invites with the title diamond_t0, followed by the images5
		  * group's order without profile_assist. The brackets after the name declare the same
		  * int[] type as elsewhere.
		  */
		 public static int imagesDateInvite[]={
			 
			R.mipmap.send_date_invites,
	  		R.mipmap.matchmaker_gaitubao_200x160,
	  		R.mipmap.join_arranged_dates_gaitubao_250x200,
	  		R.mipmap.unlimited_elite_invite,				
	  		R.mipmap.date_coaching,				
	  		R.mipmap.privacy_mode_gaitubao_200x160,		 
	  		R.mipmap.perfect_match_filters_gaitubao_200x160,
	  		R.mipmap.match_boost_gaitubao_200x160,
	  		R.mipmap.second_chances_gaitubao_200x160,
	  		R.mipmap.free_date_credits,		
			
		};
		
		/**
		 * Ten titles for imagesDateInvite, with diamond_t0 first.
		 */
		public static int titleDateInvite[]={
			 
			R.string.diamond_t0,
			R.string.diamond_t7,
			R.string.diamond_tt8,
			R.string.diamond_t8,				
			R.string.diamond_t11_1,				
			R.string.diamond_t5,
			R.string.diamond_t4,
			R.string.diamond_t6,
	  		R.string.benefit_tv21,
			R.string.diamond_freedate,		
			
		};
		/**
		 * Ten subtitles, with diamond_t01 first, so the length matches the image and title arrays.
		 */
		public static int subtitleDateInvite[]={
			
			R.string.diamond_t01,
			R.string.diamond_t71,
			R.string.diamond_tt81,
			R.string.diamond_t81,				
			R.string.diamond_t111,				
			R.string.diamond_t51,				
			R.string.diamond_t41,				
			R.string.diamond_t61,				
			R.string.benefit_tv22,
			R.string.diamond_freedate1,		
			
		};
    	
    	
    	
		
}
