/*
 * Moves a ball across a grid of MyCell. x and y hold its center and dx and dy its direction, and
 * onSet rebuilds the bounding box from the shared radius whenever the center changes. move asks
 * cellToMove for the cell the leading corner would enter next. The ball then either steps into a
 * free cell or bounces and returns that cell's data. saveTo and loadFrom write and read the center
 * and direction as comma-separated text.
 */
package com.raltero.jezzball.base;

import com.raltero.serbase.XPaintAttr;
import com.raltero.serbase.XoGraphics;

public class MyBall
{
    float x, y;
    float dx, dy;
    MyCell cell = null;
    XPaintAttr attr = null;
    
    /**
     * onSet keeps this box in step with x and y; it is r wide and r tall.
     */
    float xLeft, xRight, yTop, yBottom;
    /**
     * r and r2 are shared by every ball. setR must run before onSet, or each box has zero size.
     */
    static float r, r2;
    
    static float MOVE_SIZE = 1f;

    /**
     * Writes x, y, dx and dy in that order, for example 10.0,20.0,1.0,-1.0, which is the layout
     * loadFrom reads.
     */
    public void saveTo(StringBuffer sb)
    {
    	sb.append(x);
    	sb.append(",");
    	sb.append(y);
    	sb.append(",");
    	sb.append(dx);
    	sb.append(",");
    	sb.append(dy);
    }
    
    public void loadFrom(String data)
    {
    	String[] v = data.split(",");
    	int i = 0;
    	
        x = Float.parseFloat(v[i++]);
        y = Float.parseFloat(v[i++]);
        dx = Float.parseFloat(v[i++]);
        dy = Float.parseFloat(v[i++]);
        // Rebuilds the box so it matches the loaded center.
        onSet();
    }

    public boolean isHasX(int x)
    {
        return !(x < xLeft || x > xRight);
    }


    public boolean isHasY(int y)
    {
        return !(y < yTop || y > yBottom);
    }
    
    public boolean isHasX(float x)
    {
        return !(x < xLeft || x > xRight);
    }

    public boolean isHasY(float y)
    {
        return !(y < yTop || y > yBottom);
    }

    /**
     * Tests only two of this ball's corners, top-left and bottom-right, against b's box.
     */
    public boolean isMeet(MyBall b)
    {
        return b.isHasX(xLeft) && b.isHasY(yTop)
            || b.isHasX(xRight) && b.isHasY(yBottom);
    }


    public boolean meet(MyBall b)
    {
        boolean res = false;
        if (isMeet(b))
        {
        	res = true;

            // Either x edge inside b's span flips dx on both balls, and the y edges do the same
            // for dy; both may flip at once.
            if (b.isHasX(xLeft) || b.isHasX(xRight))
            {

                dx = -dx;
                b.dx = -b.dx;
            }
            if (b.isHasY(yTop) || b.isHasY(yBottom))
            {

                dy = -dy;
                b.dy = -b.dy;
            }

        }
        return res;
    }

    /**
     * Projects the box one step ahead. An edge leaving the field flips that direction and returns
     * null. Otherwise it returns the cell under the leading corner, chosen by the signs: dx above
     * 0 with dy at or below 0 gives the top-right corner.
     */
    MyCell cellToMove(MyField f) {

    	float xLeft, xRight, yTop, yBottom;

    	xLeft = this.xLeft + dx * MOVE_SIZE;
    	xRight = this.xRight + dx * MOVE_SIZE;
    	yTop = this.yTop + dy * MOVE_SIZE;
    	yBottom = this.yBottom + dy * MOVE_SIZE;

        // Counts the axes that stay inside the field; 2 means both do.
        int r = 0;

        if (!(f.isHasX(xLeft) && f.isHasX(xRight)))
            dx = -dx;
        else r++;

        if (!(f.isHasY(yTop) && f.isHasY(yBottom)))
            dy = -dy;
        else r++;
        
        MyCell m = null;
        
        if (r != 2)
        {
            if (JezzBallBase.isSoundToMeetBall)
                JezzBallBase.me.playSound(JezzBallBase.SOUND_BALL_MEET);
        }
        else 
        {
            if (dx > 0)
            {
                if (dy > 0)
                    m = f.findCell(xRight, yBottom);
                else m = f.findCell(xRight, yTop);
            }
            else
            {
                if (dy > 0)
                    m = f.findCell(xLeft, yBottom);
                else m = f.findCell(xLeft, yTop);
            }
        }
        
        return m;
    }


    /**
     * Returns 0 after a move or a bounce off the field edge, or the data of the occupied cell it
     * hit. On a hit the position stays put, dx is reversed and the next cell is probed again. If
     * that probe is also blocked, and it flipped nothing itself, dx and dy are both reversed,
     * which makes the bounce vertical.
     */
    int move(MyField f)
    {
        int res = 0;

        MyCell c = cellToMove(f);

        if (c == null) res = 0;
        else if (c.data == 0)
        {
            cell = c;
            x += dx * MOVE_SIZE;
            y += dy * MOVE_SIZE;
            onSet();
        }

        else
        {

            res = c.data;
            dx = -dx;

            c = cellToMove(f);
            if (c == null || c.data != 0)
            {
                dx = -dx;
                dy = -dy;
                if (JezzBallBase.isSoundToMeetBall)
                    JezzBallBase.me.playSound(JezzBallBase.SOUND_BALL_MEET);
            }

        }

        return res;

    }

    void onSet()
    {
        xLeft = x - r2;
        xRight = x + r2;

        yTop = y - r2;
        yBottom = y + r2;
    }

    public void set(MyCell c)
    {
        cell = c;
        x = c.x;
        y = c.y;
        onSet();
    }
    
    public void setXY(int x, int y) {
    	this.x = x;
    	this.y = y;
        onSet();
    }

    static void setR(int i)
    {
        MyBall.r = i;
        MyBall.r2 = r/2f;
    }

    void draw(XoGraphics g)
    {
        // Draws the circle from the box's top-left corner, r wide and r tall.
        g.drawOval(xLeft, yTop, r, r, attr);
    }
}
