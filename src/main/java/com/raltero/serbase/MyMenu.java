/*
 * Keeps a hierarchy of menus whose items are drawn as boxes and chosen by key or pointer. Items go
 * into m_menus. paint sizes them again only when the screen size or the item count changes,
 * centres them in one or more columns, and stores each item's drawn bounds for getMenuIndex to
 * hit-test later. onKey and onMouseClick move m_index. selectItem then does one of three things:
 * it pushes this menu on the static stack and makes a submenu current, it pops the stack on the
 * BACK item, or it passes the choice to the abstract onSelect. The stack, the current menu, the
 * paint styles and c_HY are static, so all menus share them, and start resets the stack before
 * navigation begins.
 */
package com.raltero.serbase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;

public abstract class MyMenu extends MyActiveObject 
{
				/**
				 * Values for m_direction: items either flow down each column, or fill a row across
				 * all columns before the next row starts.
				 */
				public static final int FROM_TOP_DOWN = 0;
				public static final int FROM_LEFT_RIGHT = 1;

				public static int TEXT_HEIGHT_SMALL=12;
				public static int TEXT_HEIGHT_MEDIUM=16;
				public static int TEXT_HEIGHT_LARGE=20;
				
				/**
				 * Created lazily by the first draw that needs it, then shared for the overlay
				 * boxes of every item added with addWithBox.
				 */
				static XPaintAttr m_boxAttr = null;
				/**
				 * 'C' makes draw place the image just left of the centred text; any other value
				 * puts it 4 pixels in from the item's left edge.
				 */
				static char IMAGE_ALIGN = 'L';
				/**
				 * Used in place of an item's own image when that is null, for both drawing and
				 * width.
				 */
				public static XImage m_defaultImage = null;
				/**
				 * selectItem compares item names to BACK with equals, so an item with exactly this
				 * text pops the stack instead of reaching onSelect.
				 */
				public static String BACK = "Back";
				public static String CANCEL = "Cancel";
				public static String LBL_MAIN_MENU = "Main Menu";
				static final int MAX_STACK = 10;
				/**
				 * Menus that lead to the current one, index 0 being the root; m_menuStackLevel is
				 * the number of entries in use. Nesting must stay within MAX_STACK+1 entries,
				 * since toStack writes without a bounds check and an extra push throws
				 * ArrayIndexOutOfBoundsException.
				 */
				static MyMenu[] m_menuStack = new MyMenu[MAX_STACK+1];
				static int m_menuStackLevel = 0;
				static MyMenu m_current = null;
				/**
				 * Captured by start from TextToDraw.current; m_sourceText is null when no text was
				 * current.
				 */
				protected static String m_sourceText = null;
				protected static TextToDraw m_currentText = null;
			    
				  public static int getLevel(){
						return m_menuStackLevel;
				  }

				  public static MyMenu current(){
						return m_current;
				  }

				  public static void reset(){
					  m_current = null;
				  }

				  public static String getParentTitle(){
					    // Needs a level of at least 1; at level 0 the index is -1 and the array
					    // access throws.
					    MyMenu m = m_menuStack[m_menuStackLevel - 1];
					    MenuItem mi = m.m_menus.get(m.m_index);
					    return mi.m_name; 
				  }
									
				  /**
				   * Leaves m_current unchanged; selectItem sets it to the submenu right after
				   * pushing.
				   */
				  static void toStack(MyMenu m){
						  m_menuStack[m_menuStackLevel++] = m;
				  }

				  /**
				   * Needs a level above 0, which back checks; the popped menu becomes current.
				   */
				  static void fromStack(){
						m_current = m_menuStack[--m_menuStackLevel];
				  }

				  /**
				   * At the top level there is nothing to go back to, and the current menu stays.
				   */
				  public static void back(){
					  if(m_current != null && m_menuStackLevel > 0){
						  fromStack();
					  }
				  }
				  
				  /**
				   * m_cols is the number of columns; m_width is the common width of every item
				   * box, and 0 means sizes must be recomputed.
				   */
				  private int m_cols;
				  private int m_width;
				  /**
				   * Horizontal padding added to each item width. c_HY is the vertical padding of
				   * each item and is static, so each paint resets it from the screen size for all
				   * menus.
				   */
				  private final static int c_HX = 12;
				  private static int c_HY = 24;
				  private final static int c_NX_IM_TEXT = 4;
				  
				  protected boolean m_enabled = true;
				  
				  /**
				   * Returns the stack position of the first breadcrumb segment whose bounds,
				   * stored by paint, contain the point, inclusive on all sides; returns -1 when
				   * breadcrumbs are hidden or nothing matches.
				   */
				  static int findMenuByTitleLocation(int x, int y)
				  {
					if(!MyMenu.m_isShowMenuTitle)
						return -1;

					for(int i=0; i<m_menuStackLevel; i++)
					{
						MyMenu m = m_menuStack[i];
						if(m.m_xTitleStart<=x &&  m.m_xTitleEnd>=x &&
							m.m_yTitleStart<=y &&  m.m_yTitleEnd>=y)
							return i;
					}

					return -1;
				  }
				  
				  /**
				   * For each of the first l stacked menus, appends '/' and the name of its
				   * selected item; a root on "Settings" and a submenu on "Sound" with l 2 give
				   * "/Settings/Sound".
				   */
				  public static String getPath(int l){
					    StringBuffer sb = new StringBuffer();
						
						for(int i = 0; i < l; i++){
							MyMenu m = m_menuStack[i];
							MenuItem mi = m.m_menus.get(m.m_index);
							sb.append('/'); 
							sb.append(mi.m_name);
						}
						
						return sb.toString();

				  }

				  /**
				   * Same as getPath(m_menuStackLevel).
				   */
				  public static String getPath(){
					    StringBuffer sb = new StringBuffer();
						
						for(int i = 0; i < m_menuStackLevel; i++){
							MyMenu m = m_menuStack[i];
							MenuItem mi = m.m_menus.get(m.m_index);
							sb.append('/'); 
							sb.append(mi.m_name);
						}
						
						return sb.toString();
				  }

				  /**
				   *  Resets the menu stack and activates the given menu as the current one.
				   */
				  public static void start(MyMenu menu){
							// Dropping the level to 0 discards any previous navigation; the text
							// source is saved so it can be read back after the menu closes.
							m_menuStackLevel = 0;
							m_current = menu;
							m_currentText = TextToDraw.current;
							if(m_currentText == null)
								m_sourceText = null;
							else
								m_sourceText = m_currentText.getSource();
							menu.setActive(true);
				  }

				  public static String getSelectedItem(){
					// Throws if no menu is current; stays null until an item is chosen through
					// onSelect.
					return m_current.m_selectedItem;
				  }

				  public class MyMenuComparator implements Comparator<MenuItem>
				  {
				    	public MyMenuComparator()
				    	{
				    		
				    	}

				    	/**
				    	 * Plain String.compareTo order, so it is case-sensitive and uppercase
				    	 * names sort before lowercase ones.
				    	 */
				    	public int compare(MenuItem m1, MenuItem m2)
				    	{
				    		String s1 = m1.m_name;
				    		String s2 = m2.m_name;
				    		return s1.compareTo(s2);
				    	}
				  }
				  
				  public MyMenu(String title)
				  {
					m_title = title;
					m_cols = 1;
					m_width = 0;
					m_height = 0;

					// The item styles are static, so only the first menu constructed creates them
					// and every later menu reuses them.
					if(m_background==null)
					{
						m_background = new XPaintAttr();
						m_background.m_clrA = new XColor(255, 255, 255);
						m_background.m_clrB = null;

						m_itemRegular = new XPaintAttr();
						m_itemRegular.m_style = XoGraphics.TOP_BOTTOM;
						m_itemRegular.m_clrA = new XColor(192, 192, 192);
						m_itemRegular.m_clrB = new XColor(150, 150, 150);
						m_itemRegular.m_clrEdge = new XColor(128, 128, 128);

						m_itemSelected = new XPaintAttr();
						m_itemSelected.m_style = XoGraphics.TOP_BOTTOM;
						m_itemSelected.m_clrA = new XColor(255, 255, 255);
						m_itemSelected.m_clrB = new XColor(212, 212, 212);
						m_itemSelected.m_clrEdge = new XColor(128, 128, 128);

						m_itemDisabled = new XPaintAttr();
						m_itemDisabled.m_style = XoGraphics.TOP_BOTTOM;
						m_itemDisabled.m_clrA = new XColor(192, 192, 192);
						m_itemDisabled.m_clrB = new XColor(192, 192, 192);
						m_itemDisabled.m_clrEdge = new XColor(128, 128, 128);

						m_itemDown = new XPaintAttr();
						m_itemDown.m_style = XoGraphics.BOTTOM_TOP;
						m_itemDown.m_clrA = new XColor(245, 245, 0);
						m_itemDown.m_clrB = new XColor(192, 192, 0);
						m_itemDown.m_clrEdge = new XColor(128, 128, 128);
					}
				  }
				  
				  public MyMenu(String title, int cols)
				  {
					this(title);
					m_cols = cols;
				  }
				  
				  public MyMenu(int index)
				  {
					this(MyMsg.get(index));
				  }
				  
				  public MyMenu(int index, int cols)
				  {
					this(MyMsg.get(index), cols);
				  }

				  public final void clearFooter(){
					m_footer.clear();					  
				  }
				  
				  public final void addToFooter(String line){
					m_footer.add(line);
				  }

				  public final int sizeFooter(){
					return m_footer.size();
				  }

				  public final int getSize(){
					return m_menus.size();
				  }
				  
				  public final void setScroll(boolean f){
					  m_isScroll = f;
				  }

				  public final void setEnabled(boolean f){
					  m_enabled = f;
					  // Also updates the item that links to this menu in its parent, set when it
					  // was added with add(name, menu).
					  if(m_menuItem != null)
						  m_menuItem.m_enabled = f;
				  }

				  public final void clear()
				  {
					// Zeroing m_width forces the next paint to recompute sizes.
					m_imageWidth = 0;
					m_width = 0;
					m_footer.clear();
					m_menus.clear();
				  }

				  public final void addWithBox(String name, int width, int height)
				  {
					MenuItem m = new MenuItem(name);
					m.m_box_w = width;
					m.m_box_h = height;

					// Each item records its position at add time; paint compares it with
					// m_indexDown to choose the pressed image.
					m.m_index = m_menus.size();
					m_menus.add(m);
				  }

				  public final void add(String name)
				  {
					MenuItem m = new MenuItem(name);
					m.m_index = m_menus.size();
					m_menus.add(m);
				  }
				  
				  public final void add(int index)
				  {
					add(MyMsg.get(index));
				  }
				  public final void add(String name, int itag)
				  {
					MenuItem m = new MenuItem(name);
					m.m_itag = itag;
					m.m_index = m_menus.size();
					m_menus.add(m);
				  }
				  public final void add(int index, int itag)
				  {
					add(MyMsg.get(index), itag);
				  }

				  public final void add(String name, XImage image)
				  {
					add(name, image, null, null);
				  }

				  public final void add(String name, XImage image, XImage imageDown, XImage imageDis)
				  {
					MenuItem m = new MenuItem(name);
					m.m_image = image;
					m.m_image_down = imageDown;
					m.m_image_disable = imageDis;

					m.m_index = m_menus.size();
					// image must not be null. m_imageWidth keeps the widest image, so
					// getImageWidth gives every item the same image slot and the texts line up.
					if(m_imageWidth<image.getWidth())
						m_imageWidth = image.getWidth();

					m_menus.add(m);
				  }

				  public final void add(int index, XImage image)
				  {
					add(MyMsg.get(index), image, null, null);
				  }
				  
				  public final void add(int index, XImage image, XImage imageDown, XImage imageDis)
				  {
					add(MyMsg.get(index), image, imageDown, imageDis);
				  }

				  public final void add(String name, int itag, XImage image, XImage imageDown, XImage imageDis)
				  {
					MenuItem m = new MenuItem(name);
					m.m_itag = itag;
					m.m_image = image;
					m.m_image_down = imageDown;
					m.m_image_disable = imageDis;

					m.m_index = m_menus.size();
					if(m_imageWidth<image.getWidth())
						m_imageWidth = image.getWidth();

					m_menus.add(m);
				  }

				  public final void sort(){
					Collections.sort(m_menus, m_comparator);
				  }
				  
				  public final void add(int index, int itag, XImage image)
				  {
					add(MyMsg.get(index), itag, image, null, null);
				  }
				  
				  public final void add(int index, int itag, XImage image, XImage imageDown, XImage imageDis)
				  {
					add(MyMsg.get(index), itag, image, imageDown, imageDis);
				  }
				  
				  public final void add(String name, MyMenu menu)
				  {
					MenuItem m = new MenuItem(name);
					m.m_menu = menu;
					m.m_index = m_menus.size();
					// Copies the submenu's enabled flag and back-links the submenu to this item,
					// so a later setEnabled on the submenu reaches this entry.
					m.m_enabled = menu.m_enabled;
					m_menus.add(m);
					menu.m_menuItem = m;
				  }
				  
				  public final void add(int index, MyMenu menu)
				  {
					add(MyMsg.get(index), menu);
				  }
				  
				  public final void add(String name, MyMenu menu, XImage image)
				  {
					MenuItem m = new MenuItem(name);
					m.m_image = image;
					m.m_menu = menu;
					m.m_index = m_menus.size();
					m.m_enabled = menu.m_enabled;
					m_menus.add(m);
					menu.m_menuItem = m;
				  }
				  

				  public final void add(String name, MyMenu menu, XImage image, XImage image_down)
				  {
					  add(name, menu, image, image_down, null);
				  }
				  
				  public final void add(String name, MyMenu menu, XImage image, XImage image_down, XImage image_disable)
				  {
					MenuItem m = new MenuItem(name);
					m.m_image = image;
					m.m_image_down = image_down;
					m.m_image_disable = image_disable;
					m.m_menu = menu;
					m.m_index = m_menus.size();
					m.m_enabled = menu.m_enabled;
					m_menus.add(m);
					menu.m_menuItem = m;
				  }

				  public final void insert(String name, MyMenu menu, XImage image, int insertPos)
				  {
					MenuItem m = new MenuItem(name);
					m.m_image = image;
					m.m_menu = menu;
					// This placeholder index is overwritten by the renumbering loop; insertPos
					// must be in 0..size or ArrayList.add throws.
					m.m_index = m_menus.size();
					m.m_enabled = menu.m_enabled;
					m_menus.add(insertPos, m);
					// Shifting inserts move later items, so their positions are rewritten from
					// insertPos on.
					for(int i=insertPos; i<m_menus.size(); i++)
						m_menus.get(i).m_index = i;
					menu.m_menuItem = m;
				  }

				  public final void insert(String name, MyMenu menu, XImage image, XImage image_down, int insertPos)
				  {
					MenuItem m = new MenuItem(name);
					m.m_image = image;
					m.m_image_down = image_down;
					m.m_menu = menu;
					m.m_index = m_menus.size();
					m.m_enabled = menu.m_enabled;
					m_menus.add(insertPos, m);
					for(int i=insertPos; i<m_menus.size(); i++)
						m_menus.get(i).m_index = i;
					menu.m_menuItem = m;
				  }

				  public final void add(int index, MyMenu menu, XImage image)
				  {
					add(MyMsg.get(index), menu, image);
				  }
				  
				  public final void add(int index, MyMenu menu, XImage image, XImage image_down)
				  {
					add(MyMsg.get(index), menu, image, image_down, null);
				  }

				  public final int getIndex()
				  {
					return m_index;
				  }
				  
				  public final void setIndex(int index)
				  {
					m_index = index;
				  }
				  
				  public final String getString()
				  {
					return m_title;
				  }

				  public final void setTitle(String title)
				  {
					m_title = title;
				  }
				  
				  public final void setTitle(int title)
				  {
					m_title = MyMsg.get(title);
				  }

				  final String getActionCode()
				  {
					// Throws when the menu has no items.
					MenuItem m = m_menus.get(m_index);
					return m.m_name;
				  }
				  
				  /**
				   *  If ok then set m_index and return true
				   */
				  final boolean getMenuIndexForKey(char key)
				  {
					// Finds the first item whose name starts with key, case-sensitive. A disabled
					// match ends the search with false, while a hidden match is skipped so a later
					// item with the same initial can still win. An empty name throws.
					for(int i=0; i<m_menus.size(); i++)
					{
					  MenuItem m = m_menus.get(i);
					  if(m.m_name.charAt(0) == key ){
						  if(!m.m_enabled)
							return false;

						if(m.m_visible){
						  m_index = i;
						  return true;
						}
					  }
					}

					return false;
				  }
				  
				  
				  /**
				   *  If ok then set m_index and return true
				   */
				  final boolean getMenuIndex(int xPos, int yPos)
				  {
					// Uses the bounds each item stored at its last draw and starts at m_topIndex,
					// so items scrolled above the view are not tested; the disabled and hidden
					// rules match getMenuIndexForKey.
					for(int i=m_topIndex; i<m_menus.size(); i++)
					{
					  MenuItem m = m_menus.get(i);
					  if(m.isHas(xPos, yPos)){
						  if(!m.m_enabled)
							return false;

						  if(m.m_visible){
							  m_index = i;
							  return true;
						  }
					  }
					}

					return false;
				  }
				  
				  public boolean onMouseDown(int xDown, int yDown){
					if(!getMenuIndex(xDown, yDown))
						return false;
					// Lets paint show the pressed style and down image until onMouseClick clears
					// it.
					m_indexDown = m_index;
					return true;
				  }
				  
				  public boolean onMouseClick(int xClick, int yClick, int xUp, int yUp){

					  m_indexDown = -1;
					  
					  // In a scrolling menu, a vertical drag longer than one text line pages the
					  // list instead of selecting; with 8 visible items a page is 5. If yClick is
					  // above yUp the selection moves down; otherwise it first jumps to the top
					  // visible item, then moves up.
					  if(m_isScroll){
						  int delta = Math.abs(yClick-yUp);
						  if(delta > m_menuItemHeight){
							  int itemsInPage = m_visibleItems-3;
							  if(yClick<yUp){
								  onKey('D', itemsInPage);
							  }else{
								  m_index = m_topIndex;
								  onKey('U', itemsInPage);
							  }
							  return true;
						  }
					  }
					  
					// A click on a breadcrumb segment cuts the stack back to that position and
					// makes the menu stored there current.
					int i = findMenuByTitleLocation(xClick, yClick);
					if(i>=0){
						m_menuStackLevel = i;
						m_current = m_menuStack[m_menuStackLevel]; 
						return true;
					}

					if(!getMenuIndex(xClick, yClick))
						return false;
						  
					MenuItem mi = m_menus.get(m_index);
					if(mi.m_enabled && mi.m_visible){
						selectItem(mi, m_index);
					}

					return true;
				  }

				  /**
				   * A submenu item pushes this menu and makes the submenu current; a BACK item
				   * pops; any other item stores its name for getSelectedItem and calls onSelect.
				   */
				  private void selectItem(MenuItem m, int index){
						  if(m.m_enabled && m.m_visible){
							if(m.m_menu!=null){
							  toStack(this);
							  m_current = m.m_menu;
							  // The path is taken after the push, so it already ends with the
							  // chosen item's name.
							  m_current.onNewMenu(getPath(), m.m_name);
							}else{
							  if(m.m_name.equals(BACK)){
								fromStack();
							  }else{
							    m_selectedItem = m.m_name;
							    onSelect(m.m_name, index, m.m_itag);
							  }
							}
						  }
				  }
				  
				  public void setImageByIndex(int index, XImage image){
					  MenuItem m = m_menus.get(index);
					  m.m_image = image;
				  }
				  
				  /**
				   * Selects the first item whose name contains params.get(0) as a substring and
				   * returns true, without calling onSelect; params must hold at least one element.
				   */
				  public boolean command(ArrayList<String> params){
					  int i=0;
					  for(Iterator<MenuItem> it=m_menus.iterator(); it.hasNext(); i++){
						  MenuItem m = it.next();
						  String name0 = params.get(0);
						  if(m.m_name.indexOf(name0)>=0){
							  m_index=i;
							  return true;
						  }
					  }
					  
					  return false;
			      }

					/**
					 * Every exact match overwrites m_index, so the last one wins; with no match
					 * the selection stays as it was.
					 */
					public void selectItemByName(String name){
						int i=0;
						for(Iterator<MenuItem> it=m_menus.iterator(); it.hasNext(); i++){
							MenuItem m = it.next();
							if(m.m_name.equals(name)){
								m_index=i;
							}
						}				
					}

					/**
					 * Returns the first exact match or null; the by-name setters therefore ignore
					 * unknown names.
					 */
					private MenuItem findItemByName(String name){
						for(Iterator<MenuItem> it=m_menus.iterator(); it.hasNext();){
							MenuItem m = it.next();
							if(m.m_name.equals(name))
								return m;
						}
						return null;
					}

					public final void setImage(String name, XImage image, XImage imageDis){
						MenuItem m = findItemByName(name);
						if(m!=null){
							m.m_image = image;
							m.m_image_disable = imageDis;
						}
					}
					
					public void setEnabled(String name, boolean enabled){
						MenuItem m = findItemByName(name);
						if(m!=null){
							m.m_enabled = enabled;
						}
					}

					/**
					 * Position-based; an index outside the list throws.
					 */
					public final void setEnabled(int n, boolean enabled){
					  	MenuItem m = m_menus.get(n);
						m.m_enabled = enabled;  
					}

					public final void setVisible(String name, boolean visible){
						MenuItem m = findItemByName(name);
						if(m!=null){
							m.m_visible = visible;
						}
					}

					public final void setVisible(int n, boolean visible){
					  	MenuItem m = m_menus.get(n);
						m.m_visible = visible;  
					}

					private int m_height;
				  
				  /**
				   * Sets m_width to the widest item plus padding and m_height to the tallest
				   * column; the text height must already be set on g.
				   */
				  private void calculateSizes(XoGraphics g){
					 m_width = 0;
					 m_height = 0;
					 int v_height = 0;
					 int size = m_menus.size();
					 // Items per column; with several columns and fewer items than columns this is
					 // 0, and i%mcol then throws ArithmeticException.
					 int mcol = size/m_cols;
					 for(int i=0; i<size; i++)
					 {
					    MenuItem m = m_menus.get(i);
						
						int w_i = m.calculateWidth(g) + c_HX;
						if(w_i>m_width)
							m_width = w_i;
						
						if(m_cols>1 && i%mcol==0 && i!=0)
						{
						  v_height = 0;
						}
						else
						{
							// Each text row costs a text line plus c_HY; at text height 16 and
							// c_HY 24, a two-row name "Play;Now" adds 80.
							v_height += m.calculateHeight()*(g.getTextHeight()+c_HY);
							if(m_height<v_height) m_height = v_height;
						}
					 }

					 // A margin of 3 pixels on each side.
					 m_width += 2*3;
				  }

				  protected static XPaintAttr m_background=null;
				  protected static XPaintAttr m_itemRegular=null;
				  protected static XPaintAttr m_itemSelected=null;
				  protected static XPaintAttr m_itemDisabled=null;
				  protected static XPaintAttr m_itemDown=null;
				  /**
				   * Text height taken by the last paint, used for row spacing, hit areas and the
				   * scroll drag threshold; it is 0 before the first paint.
				   */
				  private int m_menuItemHeight;
				  protected String m_selectedItem;

		protected boolean m_isScroll = false;
		protected XColor m_clrFooter = new XColor(0, 0, 0);
		protected XColor m_clrTitle = new XColor(0, 0, 255);
		protected XColor m_clrText = new XColor(0, 0, 0);
		protected XColor m_clrTextDisabled = new XColor(215, 215, 215);
		
		protected int m_direction = FROM_TOP_DOWN;
				  
		/**
		 * Bounds of this menu's breadcrumb segment, written by the paint of a deeper menu.
		 */
		private int m_xTitleStart, m_xTitleEnd, m_yTitleStart, m_yTitleEnd;
		
		private int m_index = 0;
		/**
		 * Item pressed by onMouseDown, or -1 when none is pressed.
		 */
		private int m_indexDown = -1;
		
		MyMenuComparator m_comparator = new MyMenuComparator();
		
		final class MenuItem
		{
			  public String m_name = null;
			  public MyMenu m_menu = null;
			  public boolean m_enabled = true;
				public boolean m_visible = true;
			  public int m_itag = 0;
			  public XImage m_image = null;
			  public XImage m_image_down = null;
			  public XImage m_image_disable = null;
			  /**
			   * The name split at ';' into display rows; built once by calculateWidth or
			   * calculateHeight, and draw relies on it.
			   */
			  String[] m_rows = null;

			  public int m_index = 0;
			  public int m_box_w = 0;
			  public int m_box_h = 0;

			  /**
			   * Position and height from the last draw, read by isHas.
			   */
			  int m_xItem, m_yItem;
			  int m_widthItem;
			  int m_heightItem;
			  
			  public MenuItem()
			  {

			  }
		
			  public MenuItem(String name)
			  {
				m_name = name;
				m_menu = null;
			  }
			  
			  /**
			   * The larger of the item's own or default image width and the widest image added to
			   * the menu.
			   */
			  int getImageWidth()
			  {
				int w = 0;
				XImage image = (m_image==null)? m_defaultImage: m_image;
				if(image!=null)
					w = image.getWidth();
				  
				if(w < m_imageWidth)
					w = m_imageWidth;

				return w;
			  }
			  
			  /**
			   * Widest text row plus the image slot and a 4-pixel gap when an image applies; rows
			   * 40 and 60 wide with a 24-pixel image give 88, and calculateSizes then adds c_HX.
			   */
			  int calculateWidth(XoGraphics g)
			  {
				m_widthItem = 0;
		
				if(m_rows == null){
					m_rows = m_name.split(";");
				}
				
				for(int i=0; i<m_rows.length; i++)
				{
					int w = g.getTextWidth(m_rows[i]);
					if(w > m_widthItem)
						m_widthItem = w;
				}

				XImage image = (m_image==null)? m_defaultImage: m_image;
				if(image!=null)
				{
					  m_widthItem += getImageWidth();
					  m_widthItem += c_NX_IM_TEXT;
				}
				
				return m_widthItem;
			  }

			  int calculateHeight()
			  {
			    if(m_rows == null){
					m_rows = m_name.split(";");
				}
				
				return m_rows.length;
			  }

			  boolean isHas(int xPos, int yPos)
			  {
				// Width is the menu's common m_width rather than the item's own, so the whole box
				// is clickable.
				return ( xPos >= m_xItem && 
						yPos >= m_yItem && 
						(xPos-m_xItem) <= m_width &&
						(yPos-m_yItem) <= m_heightItem);
			  }

			  int draw(XoGraphics g, XPaintAttr attr, int x, int y)
			  {
					// A hidden item takes no space, because the unchanged y goes to the next item.
					if(!m_visible)
						return y;

					XImage image = m_image;
					// A pressed item uses its down image if it has one; otherwise a disabled item
					// uses its disabled image; otherwise the default image applies.
					if(m_index==m_indexDown)
				     {
					       if(m_image_down != null)
						      image = m_image_down;
				     }
				     else if(!m_enabled)
				     {
					       if(m_image_disable != null)
						      image = m_image_disable;
				    }
				        
					if(image == null)
						image = m_defaultImage;

					int n = m_rows.length;
				    // Box height is one text line per row plus c_HY.
				    m_heightItem = n*m_menuItemHeight;
				    m_heightItem += c_HY;
					
				    g.drawBox(x, y, m_width, m_heightItem, attr);
					
					int dx = m_width/2;
					
					// Centres the text block, shifted right by the image slot; m_widthItem already
					// includes that slot, so text and image together are roughly centred.
					int xt = x + dx;
					if(image!=null)
						xt += getImageWidth();
					xt = xt - m_widthItem/2;
					
					// The first baseline sits one text line plus half of c_HY below the top; a
					// pressed item moves 2 pixels down.
					int yt = y+m_menuItemHeight+(c_HY>>1);
					if(m_index==m_indexDown)
						yt += 2;
					
					for(int i=0; i<n; i++)
					{
						if(m_enabled)
							g.drawText(xt, yt, m_rows[i], m_clrText);
						else
							g.drawText(xt, yt, m_rows[i], m_clrTextDisabled);
						yt += m_menuItemHeight;
					}
					
					if(image!=null)
					{
						int x_to_draw = x + 4;
						if(IMAGE_ALIGN=='C')
						    x_to_draw = xt - getImageWidth() - c_NX_IM_TEXT;

						int dy = m_menuItemHeight>>1;
						dy += c_HY>>1;

						// Centres the image vertically on the first text row.
						int y_to_draw = y + dy - (image.getHeight()>>1);
						g.drawImage(x_to_draw, y_to_draw, image);
					}

					if(m_box_w>0 && m_box_h>0){
					  if(m_boxAttr==null){
						m_boxAttr = new XPaintAttr();
						m_boxAttr.setA(100, 100, 110);
						m_boxAttr.setB(100, 100, 110);
						m_boxAttr.setEdge(0, 0, 0);
					  }

					  g.drawBox(x, y, m_box_w, m_box_h, m_boxAttr);

					}

					// Only drawn items update their bounds for hit-testing.
					m_xItem = x;
					m_yItem = y;
					return y+m_heightItem;
			  }
		}
		
		/**
		 * First item drawn in a scrolling menu; onKey keeps m_index within m_visibleItems items
		 * from it.
		 */
		private int m_topIndex = 0;
		private int m_visibleItems = 0;
		
		private String m_title = "";
				protected MenuItem m_menuItem = null;
				private ArrayList<String> m_footer = new ArrayList<String>();
				private ArrayList<MenuItem> m_menus = new ArrayList<MenuItem>();
				private int m_imageWidth = 0;

				/**
				 * Screen size and item count at the last sizing; a change in any of them triggers
				 * a new calculateSizes.
				 */
				private int m_screenWidth = 0;
				private int m_screenHeight = 0;
				private int m_sizedItems = 0;
				  
				  public final void setDirection(int direction){
					  m_direction = direction;
				  }

		protected static boolean	m_isShowMenuTitle = false;
		
				  public final void paint(XoGraphics g, int sWidth, int sHeight)
				  {
					  int vTextH0 = TEXT_HEIGHT_SMALL;
					  c_HY = 24;
					  
					  int vTextHTopLevel;
					  // Sizes scale from a 480-wide portrait or 450-high landscape screen: a
					  // 240-wide portrait screen gives c_HY 24 and text height 8.
					  if(sWidth<sHeight){
						  c_HY = (int)(sWidth/480f*48);
						  vTextHTopLevel = (int)(sWidth/480f*16);
					  }
					  else{
						  c_HY = (int)(sHeight/450f*28);
						  vTextHTopLevel = (int)(sHeight/450f*TEXT_HEIGHT_MEDIUM);
					  }

					int size = m_menus.size();
					
		
					  g.setTextHeight(vTextHTopLevel);
			   		  g.setTextStyle(false, false);
					  int footerHeight = m_footer.size() * g.getTextHeight();
					  
					 // Sizes are recomputed only on the first paint, after clear(), when items were
					 // added, or when the screen size changes.
					 if(m_width==0 || m_screenWidth!=sWidth || m_screenHeight!=sHeight || m_sizedItems!=size){
						m_sizedItems = size;
						calculateSizes(g);
						// Fits as many c_HY-high items as the screen allows after the breadcrumb
						// line, footer, title line and one c_HY; 450 high with a 32-pixel footer,
						// text 16 and c_HY 28 gives 374/28 = 13 items. The breadcrumb term uses
						// the text height from the previous paint.
						if(m_isScroll){
							int availHeight = sHeight;
							if(m_menuStackLevel>0 && m_isShowMenuTitle)
								availHeight -= m_menuItemHeight+4;
							availHeight -= footerHeight;
							availHeight -= g.getTextHeight();
							availHeight -= c_HY;
							m_visibleItems = availHeight/c_HY;
							if(m_visibleItems > size)
								m_visibleItems = size;
							m_height = m_visibleItems*c_HY;
						}else{
							// Without scrolling, shrinks the padding a pixel at a time until the
							// items fit the screen or c_HY falls below 18.
							while(m_height>sHeight){
								c_HY--;
								if(c_HY<18)
									break;
								calculateSizes(g);
							}
							m_visibleItems = size;
						}
					 }
					
					m_screenWidth = sWidth;
					m_screenHeight = sHeight;
					
					// Gap between columns, one ">" wide plus 2 pixels.
					int spaceX = g.getTextWidth(">") + 2 ;
					
					int x = (sWidth-m_cols*m_width-spaceX*(m_cols-1))/2;
					
					// Centres the item block and footer vertically.
					int y = (sHeight-m_height - footerHeight)/2;

					  int col = 0;
					  
					  int yTopLine = y;
					  
					  m_menuItemHeight = g.getTextHeight();
					  
					  g.drawBox(0, 0, sWidth, sHeight, m_background);
					  
					  {
						
						// The breadcrumb appears only in submenus when enabled, and only if it
						// fits above the title.
						if(m_menuStackLevel>0 && m_isShowMenuTitle)
						{
							int ysh = m_menuItemHeight+4;
							int yTitle = y - g.getTextHeight() - 2;
							yTitle-=ysh;
							yTitle-=14;
							
							if(yTitle > 0)
							{
							  int top = m_menuStackLevel-1;
							  
							  String def = getPath(top);
							  
							  int ht = ysh;
							  g.setTextHeight(ht);
							  int wt = g.getTextWidth(def);
							  // Shrinks the font until the whole path fits the screen width.
							  while(wt > sWidth)
							  {
								ht--;
								g.setTextHeight(ht);
								wt = g.getTextWidth(def);
							  }

							  int xTitleOffs = (sWidth-wt)/2;
							  
							  // Each segment stores its bounds in the menu it came from, so
							  // findMenuByTitleLocation can return to that menu.
							  for(int i=0; i<top; i++)
							  {
								MyMenu mn = m_menuStack[i];
								MenuItem mi = mn.m_menus.get(mn.m_index);
								String t = mi.m_name;
								if(i>0)
									t = "/" + t;
								
								mn.m_yTitleStart = yTitle-ht;
								mn.m_yTitleEnd = yTitle;
								mn.m_xTitleStart = xTitleOffs;
								mn.m_xTitleEnd = xTitleOffs + g.getTextWidth(t);
								
								g.drawText(xTitleOffs, yTitle, 
															  t, m_clrTitle);
								
								xTitleOffs = mn.m_xTitleEnd;
							  }
							
							  g.setTextHeight(m_menuItemHeight);
							}
						}
					  }
					  
					  g.drawText(x, y-g.getTextHeight()-2, m_title, m_clrTitle);
					  
					  if(m_direction==FROM_TOP_DOWN)
					  {
							// A new column starts every mcol items; items beyond the last column
							// stay in it.
							int mcol = size/m_cols;
							int drawn = 0;
							
							for(int i=m_topIndex; i<size; i++)
							{
								MenuItem m = m_menus.get(i);
						
								if(m_cols>1 && i%mcol==0 && i!=0)
								{
									col++;
									if(col<m_cols){
										x += m_width + spaceX;
										y = yTopLine;
									}
								}
								
								// Disabled wins over pressed, which wins over selected.
								XPaintAttr attr = m_itemRegular;
								if(!m.m_enabled)
									attr = m_itemDisabled;
								else if(i==m_indexDown)
									attr = m_itemDown;
								else if(i==m_index)
									attr = m_itemSelected;
								
								y = m.draw(g, attr, x, y);
								drawn++;
								// In scroll mode only m_visibleItems items are drawn, counting
								// from m_topIndex.
								if(drawn>=m_visibleItems && m_isScroll)
									break;
							}
					  }
					  else
					  {
							int drawn = 0;
							int xLeft = x;
							
							for(int i=m_topIndex; i<size; i++)
							{
								MenuItem m = m_menus.get(i);
								
								XPaintAttr attr = m_itemRegular;
								if(!m.m_enabled)
									attr = m_itemDisabled;
								else if(i==m_indexDown)
									attr = m_itemDown;
								else if(i==m_index)
									attr = m_itemSelected;
								
								y = m.draw(g, attr, x, yTopLine);

								col++;
								if(col<m_cols)
								{
									x += m_width + spaceX;
								}
								else
								{
									// In this layout drawn counts rows, so in scroll mode
									// m_visibleItems limits rows, not items.
									drawn++;
									if(drawn>=m_visibleItems && m_isScroll)
										break;
									
									col = 0;
									x = xLeft;
									// The next row starts at the bottom of the last item drawn in
									// this row.
									yTopLine = y;
								}
							}
					  }

					  int dy = g.getTextHeight();
					int maxWidth = 0;					
					// The footer lines are centred as one block, using the widest line, starting
					// one line below the last item.
					for(Iterator<String> it=m_footer.iterator(); it.hasNext();){
						String line = it.next();
						int lineWidth = g.getTextWidth(line);
						if(maxWidth<lineWidth)
							maxWidth = lineWidth;
					}

					y += dy;
					x = (sWidth - maxWidth)/2;
					for(Iterator<String> it=m_footer.iterator(); it.hasNext();){
						String line = it.next();
						g.drawText(x, y, line, m_clrFooter);
						dy = g.getTextHeight();
						y += dy;
					}

					onPaint(g, sWidth, sHeight);
				  }
				  
				  /**
				   * Called at the end of paint so subclasses can draw over the menu.
				   */
				  public void onPaint(XoGraphics g, int w, int h)
				{

				}

				  /**
				   * Moves or acts on the selection: 'U' and 'D' move by cnt in scroll mode or by
				   * one with wrap-around otherwise, 'R' and 'L' jump a column, '#' activates, and
				   * any other char is a hotkey; returns whether the key was handled.
				   */
				  public final boolean onKey(char action, int cnt)
				  {
					boolean hasAction = true; 
					int itemCount = m_menus.size(); 
					int itemsPerColumn = m_menus.size()/m_cols; 
					MenuItem m;
					
					switch(action)
					{
					  case 'U':
					  {
						  if(m_isScroll){
							  if(m_index>0){
								// When fewer than cnt items are above, jumps to the first item and
								// resets the view; otherwise the view follows the selection
								// upward.
								if(m_index<cnt)
								{
									m_index = 0;
									m_topIndex = 0;
								}
								else
								{
									m_index-=cnt;
									if(m_index<=m_topIndex)
										m_topIndex = m_index;
								}
							  }
						  }else{
							if(m_index > 0)
								m_index--;
							else
								m_index = m_menus.size()-1;
						  }					
					  }
					  break;

					  case 'D':
					  {
						if(m_isScroll){
							  // Moves only when at least cnt items remain below, so a short final
							  // page leaves the selection where it is; with 5 visible, top 0 and
							  // index 4, one step gives index 5 and top 1.
							  if(m_index<itemCount-cnt){
								  m_index+=cnt;
								  // Keeps the selection among the m_visibleItems items from the top index.
								  while(m_index>=m_topIndex+m_visibleItems){
									  m_topIndex++;
								  }
							  }
						  }else{
							if(m_index < m_menus.size()-1)
							  m_index++;
							else
							  m_index=0;
						  }
					  }
					  break;
					  
					  case '#':
					  {
					    m = m_menus.get(m_index);
						if(m.m_enabled && m.m_visible){
							selectItem(m, m_index);
						}
					  }
					  break;
					  
					  case 'R':
					  {
						if(m_index == itemCount-1) 
							m_index = 0;
						else if(m_index + itemsPerColumn >= itemCount)
						{
							// From the last column, wraps to the next position of the first
							// column. With 6 items in 2 columns (itemsPerColumn 3), index 4 goes to 2.
							m_index %= itemsPerColumn;
							m_index++;
							if(m_index>=itemCount)
								m_index = 0;
						}
						else
							m_index += itemsPerColumn;
					  }
					  break;
					  
					  case 'L':
					  {
						if(m_index == 0) 
							m_index = itemCount-1;
						else 
						{
							// A negative result wraps back by size-1. With 6 items and itemsPerColumn 3,
							// index 1 goes to 3.
							m_index -= itemsPerColumn;
							if(m_index < 0)
								m_index += itemCount-1;
						}
					  }
					  break;
					  
					  default:
					  {
							// A key that matches no enabled item is not handled and causes no
							// repaint.
							hasAction = getMenuIndexForKey(action);
							break;
					  }
					}

					// Any handled key repaints, including 'U' and 'D' presses that moved nothing.
					if(hasAction)
						Env.me.repaint();
					
					return hasAction;
				  }

				public final boolean onKey(char action)
				  {
					return onKey(action, 1);
				  }

				/**
				 * Receives the chosen item's name, position and tag.
				 */
				public abstract void onSelect(String name, int index, int itag);
				
				/**
				 * Called on the newly current submenu with the stack path and the name of the item
				 * that opened it.
				 */
				public abstract void onNewMenu(String from, String name);
}
