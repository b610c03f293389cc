/*
 * Builds rounded rectangles from plain colored quads. fillRounded covers the shape with three
 * rectangles forming a cross plus fan quads for each corner, while strokeRounded walks a clockwise
 * perimeter polygon and extrudes every edge into a quad of the given thickness. Both unpack ARGB
 * into float channels, clamp the radius to half the shorter side, and flush after emitting.
 */
package org.velrovan.visible_energy.client.gui;

import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.renderer.RenderType;

import org.joml.Matrix4f;

/**
 * Draws filled and outlined rounded rectangles for the GUI. Corners are tessellated into small
 * segments and emitted with {@code GuiGraphics}' own {@code RenderType.GUI} buffer and pose.
 */
public final class GuiShapes
{
	/**
	 * Segments per 90° corner; each fill emits 4 × ARC_STEPS corner quads, so higher values give
	 * smoother arcs with more vertices.
	 */
	private static final int ARC_STEPS = 6;

	private GuiShapes()
	{
	}

	/** Fills a rounded rectangle of ARGB {@code color} ({@code radius} px corners). */
	public static void fillRounded( GuiGraphics g, float x0, float y0, float x1, float y1, float radius, int color )
	{
		// The unsigned shift isolates alpha; a fully transparent color such as 0x00FFFFFF returns
		// before any vertex is emitted.
		float a = ( ( color >>> 24 ) & 0xFF ) / 255f;
		if ( a <= 0f ) {
			return;
		}
		float r = ( ( color >> 16 ) & 0xFF ) / 255f;
		float gr = ( ( color >> 8 ) & 0xFF ) / 255f;
		float b = ( color & 0xFF ) / 255f;

		Matrix4f pose = g.pose().last().pose();
		VertexConsumer consumer = g.bufferSource().getBuffer( RenderType.GUI );

		float rr = clampRadius( x0, y0, x1, y1, radius );
		if ( rr > 0f ) {
			// Each fan quad repeats the center as its first and last vertex, so it collapses into
			// one triangle of the corner sector.
			for ( float[] quad : cornerQuads( x0, y0, x1, y1, rr ) ) {
				vertex( consumer, pose, quad[0], quad[1], r, gr, b, a );
				vertex( consumer, pose, quad[2], quad[3], r, gr, b, a );
				vertex( consumer, pose, quad[4], quad[5], r, gr, b, a );
				vertex( consumer, pose, quad[6], quad[7], r, gr, b, a );
			}
		}
		// The middle band spans full height between the corner columns, and the two side strips
		// fill the left and right columns between the corners; with rr = 0 the strips have zero
		// width and the middle quad covers everything.
		quad( consumer, pose, x0 + rr, y0, x1 - rr, y1, r, gr, b, a );
		quad( consumer, pose, x0, y0 + rr, x0 + rr, y1 - rr, r, gr, b, a );
		quad( consumer, pose, x1 - rr, y0 + rr, x1, y1 - rr, r, gr, b, a );

		// flush submits the buffered vertices at once, so later GUI draws layer over this shape.
		g.flush();
	}

	/** Outlines a rounded rectangle of ARGB {@code color} with {@code thickness} stroke px. */
	public static void strokeRounded( GuiGraphics g, float x0, float y0, float x1, float y1, float radius, float thickness, int color )
	{
		float a = ( ( color >>> 24 ) & 0xFF ) / 255f;
		if ( a <= 0f || thickness <= 0f ) {
			return;
		}
		float r = ( ( color >> 16 ) & 0xFF ) / 255f;
		float gr = ( ( color >> 8 ) & 0xFF ) / 255f;
		float b = ( color & 0xFF ) / 255f;

		float rr = clampRadius( x0, y0, x1, y1, radius );
		List<float[]> path = perimeter( x0, y0, x1, y1, rr );

		Matrix4f pose = g.pose().last().pose();
		VertexConsumer consumer = g.bufferSource().getBuffer( RenderType.GUI );
		// Using half the thickness on each side centers the stroke on the perimeter line.
		float half = thickness / 2f;

		for ( int i = 0; i < path.size(); i++ ) {
			float[] p1 = path.get( i );
			// The modulo joins the last point back to the first, closing the outline.
			float[] p2 = path.get( ( i + 1 ) % path.size() );
			float dx = p2[0] - p1[0];
			float dy = p2[1] - p1[1];
			float len = (float) Math.sqrt( dx * dx + dy * dy );
			// Coincident points would divide by zero in the normal; for example, a 20-wide box
			// with radius 10 makes x0 + r equal x1 - r on the top edge.
			if ( len < 1e-4f ) {
				continue;
			}
			// (-dy, dx) / len is the unit normal scaled by half; an edge with dx = 10, dy = 0
			// gives nx = 0 and ny = half, so the quad extends up and down.
			float nx = -dy / len * half;
			float ny = dx / len * half;
			vertex( consumer, pose, p1[0] + nx, p1[1] + ny, r, gr, b, a );
			vertex( consumer, pose, p2[0] + nx, p2[1] + ny, r, gr, b, a );
			vertex( consumer, pose, p2[0] - nx, p2[1] - ny, r, gr, b, a );
			vertex( consumer, pose, p1[0] - nx, p1[1] - ny, r, gr, b, a );
		}

		g.flush();
	}

	private static void quad( VertexConsumer consumer, Matrix4f pose, float x0, float y0, float x1, float y1,
			float r, float gr, float b, float a )
	{
		vertex( consumer, pose, x0, y0, r, gr, b, a );
		vertex( consumer, pose, x1, y0, r, gr, b, a );
		vertex( consumer, pose, x1, y1, r, gr, b, a );
		vertex( consumer, pose, x0, y1, r, gr, b, a );
	}

	private static void vertex( VertexConsumer consumer, Matrix4f pose, float x, float y,
			float r, float gr, float b, float a )
	{
		consumer.addVertex( pose, x, y, 0f ).setColor( r, gr, b, a );
	}

	private static float clampRadius( float x0, float y0, float x1, float y1, float radius )
	{
		if ( radius <= 0f ) {
			return 0f;
		}
		// Caps the radius at half the shorter side so opposite arcs never overlap; a 40 × 10 box
		// asked for radius 8 gets 5.
		return Math.min( radius, Math.min( x1 - x0, y1 - y0 ) / 2f );
	}

	/** Fan quads {x1,y1,x2,y2,x3,y3,x4,y4} tessellating the four rounded corners. */
	private static List<float[]> cornerQuads( float x0, float y0, float x1, float y1, float r )
	{
		List<float[]> out = new ArrayList<>( 4 * ARC_STEPS );
		// {cx, cy, startAngle} — each corner sweeps 90°, corner order TL, TR, BR, BL.
		float[][] corners = {
				{ x0 + r, y0 + r, 180f },
				{ x1 - r, y0 + r, 270f },
				{ x1 - r, y1 - r, 0f },
				{ x0 + r, y1 - r, 90f },
		};
		for ( float[] c : corners ) {
			float cx = c[0], cy = c[1], base = c[2];
			for ( int i = 0; i < ARC_STEPS; i++ ) {
				// With ARC_STEPS 6 each step adds 15°; since y points down, the top-left sweep
				// 180° to 270° runs from the left edge to the top edge.
				double a0 = Math.toRadians( base + ( 90.0 * i ) / ARC_STEPS );
				double a1 = Math.toRadians( base + ( 90.0 * ( i + 1 ) ) / ARC_STEPS );
				out.add( new float[] {
						cx, cy,
						(float) ( cx + Math.cos( a0 ) * r ), (float) ( cy + Math.sin( a0 ) * r ),
						(float) ( cx + Math.cos( a1 ) * r ), (float) ( cy + Math.sin( a1 ) * r ),
						cx, cy
				} );
			}
		}
		return out;
	}

	/** Outer perimeter vertices of a rounded rectangle, clockwise (y down). */
	private static List<float[]> perimeter( float x0, float y0, float x1, float y1, float r )
	{
		// A zero radius yields a plain four-corner path with no arc points.
		if ( r <= 0f ) {
			return List.of(
					new float[] { x0, y0 },
					new float[] { x1, y0 },
					new float[] { x1, y1 },
					new float[] { x0, y1 }
			);
		}
		// Capacity 28 is 8 straight-edge points plus 4 arcs of ARC_STEPS - 1 = 5 interior points
		// each.
		List<float[]> path = new ArrayList<>( 28 );
		path.add( new float[] { x0 + r, y0 } );
		path.add( new float[] { x1 - r, y0 } );
		addArc( path, x1 - r, y0 + r, 270f, r );
		path.add( new float[] { x1, y0 + r } );
		path.add( new float[] { x1, y1 - r } );
		addArc( path, x1 - r, y1 - r, 0f, r );
		path.add( new float[] { x1 - r, y1 } );
		path.add( new float[] { x0 + r, y1 } );
		addArc( path, x0 + r, y1 - r, 90f, r );
		path.add( new float[] { x0, y1 - r } );
		path.add( new float[] { x0, y0 + r } );
		addArc( path, x0 + r, y0 + r, 180f, r );
		return path;
	}

	private static void addArc( List<float[]> path, float cx, float cy, float baseDeg, float r )
	{
		// Starting at 1 and stopping before ARC_STEPS skips both arc end points, which are already
		// added as straight-edge points and would otherwise repeat.
		for ( int i = 1; i < ARC_STEPS; i++ ) {
			double a = Math.toRadians( baseDeg + ( 90.0 * i ) / ARC_STEPS );
			path.add( new float[] { (float) ( cx + Math.cos( a ) * r ), (float) ( cy + Math.sin( a ) * r ) } );
		}
	}
}
