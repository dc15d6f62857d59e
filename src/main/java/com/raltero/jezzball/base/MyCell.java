/*
 * Grid cells of the playing field: each holds its center, size and grid place, tests whether a
 * point lies within it, and draws itself as a box centered on x and y. setGroup counts the free
 * cells linked to a start cell. It uses the shared stacks stack0 and stack1, which must already be
 * allocated with room for every cell. Visited cells get tag 1, and only tag-0 cells are visited,
 * so tags must be cleared to 0 between fills.
 */
package com.raltero.jezzball.base;

import com.raltero.serbase.XPaintAttr;
import com.raltero.serbase.XoGraphics;

/**
 * A grid cell. neighbours holds up to four adjacent cells, with null past the edge, and data 0
 * marks a free cell.
 */
public class MyCell
{
    /**
     * size2 is half the size, rounded down, so a size of 7 gives 3.
     */
    public int row, col, x, y, data, tag, size, size2;
    public MyCell[] neighbours = new MyCell[4];
    public int index;
    
    static MyCell[] stack0 = null, stack1 = null;
    
    public void setSize(int cellSize) {
    	size = cellSize;
    	size2 = size / 2;
    }
    
    /**
     * A point is inside when it lies within size2 of the center on both axes, edges included.
     */
    public boolean isHas(int xx, int yy) {
    	return (Math.abs(xx - x) <= size2 && Math.abs(yy - y) <= size2);
    }

    public void draw(XoGraphics g, XPaintAttr attr)
    {
    	int x1 = x - size2;
    	int y1 = y - size2;
    	
        g.drawBox(x1, y1, this.size, this.size, attr);
    }

    public boolean isHasX(int x)
    {
        return Math.abs(x - this.x) <= size2;
    }


    public boolean isHasY(int y)
    {
        return Math.abs(y - this.y) <= size2;
    }

    /**
     * Manhattan distance to the center: the point (3,4) measured from a center at (0,0) gives 7.
     */
    public int getDistance(int xx, int yy)
    {
        int dx = Math.abs(xx - x), dy = Math.abs(yy - y);
        return dx + dy;
    }

    public float getDistance(float xx, float yy)
    {
        float dx = Math.abs(xx - x), dy = Math.abs(yy - y);
        return dx + dy;
    
    }

    
 // Flood-fills the free cells reachable from this one, alternating between two stacks
 public int setGroup() {
	 
    	// Counts only newly tagged cells, not the start cell, so a start with two isolated free
    	// neighbours returns 2.
    	int res = 0;
    	
    	int i, count0 = 0, count1 = 0;
        MyCell c = this;
              
        int tag = 1;
        int freeTag = 0;
        c.tag = tag;
        // The start is tagged and pushed even if its own data is not 0.
        MyCell.stack0[count0++] = c;
        
        while (count0 != 0 || count1 != 0)
        {
            while (count0 != 0)
            {
                c = MyCell.stack0[--count0];
                for (i = 0; i < 4; i++)
                {
                    MyCell cc = c.neighbours[i];

                    if (cc != null && cc.data == 0 && cc.tag == freeTag)
                    {
                        cc.tag = tag;
                        MyCell.stack1[count1++] = cc;
                        res++;
                    }
                }
            }

            while (count1 != 0)
            {
                c = MyCell.stack1[--count1];
                for (i = 0; i < 4; i++)
                {
                    MyCell cc = c.neighbours[i];

                    if (cc != null && cc.data == 0 && cc.tag == freeTag)
                    {
                        cc.tag = tag;
                        MyCell.stack0[count0++] = cc;
                        res++;
                    }
                }
            }


        }
        
        return res;

    }
  
}
